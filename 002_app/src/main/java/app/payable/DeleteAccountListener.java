/*
 * Asks for confirmation, then deletes the whole bill holding the form's account id through
 * PayableStats.deleteAccount. On success it marks the form confirmed, closes it and shows the
 * message in the tab; otherwise it shows an error dialog.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

/**
 * Deletes the account with all its installments, after confirmation.
 */
class DeleteAccountListener implements ActionListener {

    DeleteAccountListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (JOptionPane.showConfirmDialog(form.frame, "Tem certeza que deseja excluir esta conta?", "Mensagem",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            // Any answer but yes, including closing the prompt, cancels without touching the
            // database.
            return;
        }
        if (PayableStats.deleteAccount(form.accountId)) {
            // confirmed is set before close and showInTab run.
            form.confirmed = true;
            form.close();
            form.showInTab("Conta excluída com sucesso!", false);
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir a conta a pagar.", "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    final PayableAccountDialog form;
}
