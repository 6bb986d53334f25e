/*
 * Validates an activation code typed into the license dialog and, when it passes, stores it and
 * reloads the plan. The checks run in a fixed order: not empty, well formed, not expired, recently
 * created. The first check that fails shows a message and returns, leaving the dialog open for
 * retyping. Once every check passes the dialog closes, and PlanManager.isPaidPlan() decides
 * between the congratulation and the refusal message.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.MessageDialogs;
import uteis.Uteis;

class ActivateAction implements ActionListener {

    /**
     * Dialog whose codeField is read here and which is closed once every check passes.
     */
    final LicenseDialog dialog;

    ActivateAction(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // trim() makes an entry made only of spaces count as empty.
        if (dialog.codeField.getText().trim().isEmpty()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Insira o código de ativação.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            // Selecting the text before focusing lets the next keystrokes replace the whole
            // rejected entry.
            dialog.codeField.selectAll();
            dialog.codeField.requestFocus();
            return;
        }
        // A trailing "-" is appended to the raw input before SerialInfo parses it.
        SerialInfo code = new SerialInfo(dialog.codeField.getText() + "-");

        if (!code.isValid()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            dialog.codeField.selectAll();
            dialog.codeField.requestFocus();
            return;
        }

        if (!code.isActive()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação vencido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            dialog.codeField.selectAll();
            dialog.codeField.requestFocus();
            return;
        }

        if (!code.isRecentlyCreated()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação não aceito por ser antigo.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            dialog.codeField.selectAll();
            dialog.codeField.requestFocus();
            return;
        }

        String oldActivationInfo = VariableStore.getToken41();
        // When the stored serial already matches, nothing is written, so token 40 is not cleared
        // and the plan is not reloaded for a code already in effect.
        if (oldActivationInfo == null || !oldActivationInfo.equals(code.getRawSerial())) {
            VariableStore.setToken41(code.getRawSerial());
            VariableStore.clearToken40();
            // The reload reads what was just stored, so it must come after both writes.
            PlanManager.loadStoredSerial();
        }

        dialog.close();
        // This reflects the plan after any reload, so a well-formed code that still does not yield
        // a paid plan ends in the refusal message below.
        if (PlanManager.isPaidPlan()) {
            JOptionPane.showMessageDialog(MessageDialogs.getOwnerFrame(),
                    "Parabéns! Plano atualizado com sucesso!",
                    "Mensagem", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/premium-small.png")));
        } else {
            JOptionPane.showMessageDialog(MessageDialogs.getOwnerFrame(),
                    "Código de ativação recusado.\n\nCada código de ativação serve somente para um banco de dados.\n\nSe você tiver dois salões, ou dois bancos de dados distintos,"
                    + "\nentão você precisará ter duas licenças.", "Mensagem", JOptionPane.ERROR_MESSAGE);
        }
    }

}
