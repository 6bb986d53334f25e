/*
 * Form that asks for an ID and an email. It holds a message row, a two-row grid of labels and
 * fields, and Ok/Cancel buttons, all inside a DraggableDialog. Ok, or Enter in the email field,
 * runs validateInput through OkListener and hides the dialog only when the input passes. Cancel
 * goes through ResetListener, which clears both fields before hiding. show makes the dialog
 * visible and then hides and disposes it.
 */
package app.backup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.AppFrameProvider;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.text.LimitedTextField;

import uteis.Uteis;

public class CloudLoginDialog {
    DraggableDialog dialog;
    LimitedTextField idField;
    LimitedTextField emailField;

    public CloudLoginDialog(){
        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        messagePanel.add(new JLabel("Por favor, informe o ID e email cadastrado no Salão Vip."));
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        GradientButton okButton = new GradientButton("Ok");
        GradientButton resetButton = new GradientButton("Cancelar");
        buttonsPanel.add(okButton);
        buttonsPanel.add(resetButton);
        idField = new LimitedTextField(15, 300);
        emailField = new LimitedTextField(15, 300);
        JLabel[] labels = { new JLabel("ID Salão Vip: "), new JLabel("Email Cadastrado Salão Vip: ") };
        JComponent[] fields = { idField, emailField };
        GridBagLayout layout = new GridBagLayout();
        JPanel fieldsPanel = new JPanel(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        // Every row sets all the constraints again. The label gets RELATIVE width and no stretch.
        // The field gets REMAINDER, so it ends the row, and weightx 1, so it takes any extra
        // width.
        for (int i = 0; i < labels.length; i++){
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.insets = new Insets(2, 10, 5, 5);
            fieldsPanel.add(labels[i], constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.insets = new Insets(2, 0, 5, 10);
            fieldsPanel.add(fields[i], constraints);
        }
        JPanel panel = new JPanel(new BorderLayout());
        // "North" is the string value of BorderLayout.NORTH.
        panel.add(messagePanel, "North");
        panel.add(fieldsPanel, BorderLayout.CENTER);
        panel.add(buttonsPanel, BorderLayout.SOUTH);
        dialog = new DraggableDialog(AppFrameProvider.getFrame(), "Mensagem");
        dialog.add(panel);
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(AppFrameProvider.getFrame());
        // Closing with the window button leaves the fields as typed, unlike Cancel, which empties
        // them.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The same check is attached to the email field, so pressing Enter there submits the form.
        okButton.addActionListener(new OkListener(this));
        emailField.addActionListener(new OkListener(this));
        resetButton.addActionListener(new ResetListener(this));
    }

    /**
     * The email is normalised in the field itself to lowercase with no spaces before any check.
     * The checks run in this order: ID present, email present, email format. The first failure
     * shows a message, focuses the field and returns false.
     */
    protected boolean validateInput(){
        emailField.setText(emailField.getText().toLowerCase().replace(" ", ""));
        if (idField.getText().trim().length() == 0){
            MessageDialogs.showMessage("Informe o seu ID no Salão Vip.");
            idField.requestFocus();
            return false;
        }
        if (emailField.getText().trim().length() == 0){
            MessageDialogs.showMessage("Informe o seu email cadastrado no Salão Vip.");
            emailField.requestFocus();
            return false;
        }
        if (!Uteis.isValidEmail(emailField.getText())){
            MessageDialogs.showMessage("Email inválido.");
            emailField.selectAll();
            emailField.requestFocus();
            return false;
        }
        return true;
    }

    public String getId(){
        return idField.getText();
    }

    public String getEmail(){
        return emailField.getText();
    }

    public void show(){
        dialog.setVisible(true);
        // Runs once setVisible returns. The fields keep their text after disposal, so getId and
        // getEmail can still be read afterwards.
        hide();
    }

    private void hide(){
        if (dialog != null){
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
