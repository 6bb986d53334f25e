/*
 * Builds a small dialog where the user enters a credit value, and reports the outcome through two
 * flags that the button listeners set. Ok, Cancelar and Remover Crédito each close the dialog.
 * showAndGetCredit shows the dialog and, once setVisible returns, turns confirmed into the field's
 * value, removeRequested into -1 and neither flag into null. Pressing Enter in the field clicks
 * Ok, so both paths go through the same maximum check.
 */
package app.payment;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.DecimalFormatSymbols;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.text.LimitedTextField;
import uteis.Money;

public class CreditDialog {

    private DraggableDialog dialog;

    /**
     * Read by ConfirmCreditListener, FocusOnOpenListener and showAndGetCredit, which is why it has
     * package access.
     */
    LimitedTextField valueField;
    /**
     * Set by RemoveCreditListener. showAndGetCredit checks confirmed first, so confirmed wins if
     * both flags are set.
     */
    boolean removeRequested = false;
    boolean confirmed = false;

    public CreditDialog(Frame frame, String oldValue, Money maxCredit) {

        dialog = new DraggableDialog(frame, "Deixar Crédito");

        valueField = new LimitedTextField(5, 11, true, true);
        valueField.setHorizontalAlignment(JTextField.CENTER);
        if (oldValue != null && oldValue.length() > 0) {
            DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
            // Strips percent signs, spaces and the default locale's grouping separator before
            // parsing. With '.' as the separator, "1.234,50" becomes "1234,50".
            oldValue = oldValue.replace("%", "").replace(" ","").
                              replace("" + otherSymbols.getGroupingSeparator(), "");

            valueField.setText(new Money(oldValue).format(false,2));
            valueField.selectAll();
        }

        dialog.addWindowListener(new FocusOnOpenListener(this));

        JPanel center = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        center.add(new JLabel("<html><b>Crédito:</b></html>"));
        center.add(valueField);
        center.add(new JLabel("reais"));

        JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        GradientButton okButton = new GradientButton("Ok");
        GradientButton cancelButton = new GradientButton("Cancelar");
        GradientButton removeButton = new GradientButton("Remover Crédito");

        south.add(okButton);
        south.add(cancelButton);
        south.add(removeButton);

        JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
        contentPanel.add(new TitledPanel("Informe o valor a deixar como crédito",12), BorderLayout.NORTH);
        contentPanel.add(center, BorderLayout.CENTER);
        contentPanel.add(south, BorderLayout.SOUTH);
        dialog.add(contentPanel);

        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(frame);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        okButton.addActionListener(new ConfirmCreditListener(this, maxCredit));
        removeButton.addActionListener(new RemoveCreditListener(this));
        valueField.addActionListener(new ForwardClickListener(this, okButton));
        cancelButton.addActionListener(new CancelCreditListener(this));

    }


    // Returns the entered credit, -1 when removal was requested, or null when cancelled
    public Money showAndGetCredit() {
        // The flags are read as soon as this call returns, so only a button pressed before then
        // counts.
        dialog.setVisible(true);
        Money credit = null;

        if (confirmed)
            credit = new Money(valueField.getText().trim());
        else if (removeRequested)
            credit = new Money(-1L);

        // Runs even when a listener has already closed the dialog; in that case it just hides and
        // disposes it again.
        closeDialog();
        return credit;
    }


    final void closeDialog() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
