/*
 * Wraps a ChequeEditPanel in a dialog with Save and Cancel buttons and hands back the edited
 * cheque. showDialog shows the window and, once setVisible returns, closes it and returns result.
 * Only the Save listener sets result, and only to a non-null cheque from saveCheque, so any other
 * way out yields null. The dialog repacks whenever the panel fires EscondeuMostrouVencimento.
 */
package app.cheque;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

public class ChequeEditDialog {

    DraggableDialog frame;
    ChequeEditPanel panel;
    Cheque result = null;

    public ChequeEditDialog(Cheque cheque) {
        this.frame = new DraggableDialog(MainFrame.mainFrame, "Alterar Cheque");

        this.panel = new ChequeEditPanel(cheque);
        this.panel.addPropertyChangeListener("EscondeuMostrouVencimento", new ChequeEditPropertyListener(this));

        GradientButton buttonSave = new GradientButton("Salvar");
        buttonSave.addActionListener(new ChequeEditSaveListener(this));

        GradientButton buttonCancel = new GradientButton("Cancelar");
        buttonCancel.addActionListener(new ChequeEditCancelListener(this));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        buttonPanel.add(buttonSave);
        buttonPanel.add(buttonCancel);

        JPanel panelAux = new JPanel(new BorderLayout(0, 0));
        panelAux.add(this.panel, BorderLayout.CENTER);
        panelAux.add(buttonPanel, BorderLayout.SOUTH);

        this.frame.add(panelAux);
        this.frame.pack();

        this.frame.setLocationRelativeTo(MainFrame.mainFrame);
        this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public Cheque showDialog() {
        this.frame.setVisible(true);
        this.close();

        return this.result;
    }

    /**
     * Runs from the button listeners and again from showDialog once setVisible returns.
     */
    final void close() {
        if (this.frame != null) {
            this.frame.setVisible(false);
            this.frame.dispose();
        }
    }

}
