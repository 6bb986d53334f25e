/*
 * Saves the payable form after the access check and form validation pass. buildItems yields the
 * accounts, which update the existing account when accountId is positive and are inserted
 * otherwise. On success the form closes and a message is shown in a tab, flagged when any saved
 * account is settled.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import accounttype.AccessControl;
import app.MainFrame;

class SaveInstallmentsListener implements ActionListener {

    SaveInstallmentsListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        if (!form.validate()) {
            return;
        }
        // Set before writing and reset to false when the update or insert fails.
        form.confirmed = true;
        Vector vector = form.buildItems();
        // A null or empty item list ends the action without any message.
        if (vector == null || vector.size() <= 0) {
            return;
        }
        if (form.accountId > 0) {
            if (!PayableStats.updateAccount(form.accountId, vector)) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Não foi possível alterar a conta a pagar.",
                        "Mensagem",
                        JOptionPane.INFORMATION_MESSAGE);
                form.confirmed = false;
                return;
            }
        } else {
            if (!PayableStats.insertAccounts(vector)) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Não foi possível inserir a conta a pagar.",
                        "Mensagem",
                        JOptionPane.INFORMATION_MESSAGE);
                form.confirmed = false;
                return;
            }
        }
        boolean hasSettledAccounts = false;
        // Stops at the first settled account, since the flag only tells showInTab whether one
        // exists.
        for (int i = 0, length = vector.size(); !hasSettledAccounts && i < length; i++) {
            Account account = (Account) vector.get(i);
            if (account.isSettled()) {
                hasSettledAccounts = true;
            }
        }
        form.close();
        String message = "Conta " + (form.accountId > 0 ? "alterada" : "inserida") + " com sucesso!";
        form.showInTab(message, hasSettledAccounts);
    }

    final PayableAccountDialog form;
}
