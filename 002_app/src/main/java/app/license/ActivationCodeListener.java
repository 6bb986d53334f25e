/*
 * Validates the activation code typed into the renewal dialog and, when it passes, stores it and
 * marks the plan as registered. The checks run in a fixed order: blank text, then isValid,
 * isActive and isRecentlyCreated on a SerialInfo built from the text. The first check that fails
 * shows its message, selects the field text and refocuses the field so the user can retype at
 * once, then returns. Only a code that passes all four checks reaches the store step, the success
 * message and the closing of the dialog.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.MessageDialogs;

class ActivationCodeListener implements ActionListener {

    final RenewalDialog2 owner;

    ActivationCodeListener(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.codeField.getText().trim().isEmpty()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Insira o código de ativação.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            owner.codeField.selectAll();
            owner.codeField.requestFocus();
            return;
        }

        // A hyphen is appended before SerialInfo parses the text. Only the blank check above
        // trims, so the untrimmed text is what gets parsed.
        SerialInfo license = new SerialInfo(owner.codeField.getText() + "-");
        if (!license.isValid()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            owner.codeField.selectAll();
            owner.codeField.requestFocus();
            return;
        }
        if (!license.isActive()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação vencido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            owner.codeField.selectAll();
            owner.codeField.requestFocus();
            return;
        }

        if (!license.isRecentlyCreated()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação não aceito por ser antigo.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            owner.codeField.selectAll();
            owner.codeField.requestFocus();
            return;
        }

        // Store the new serial only when it differs from the saved one
        String licenseCode2 = VariableStore.getToken41();
        // A null stored value counts as a change. The write, the clearing of token 40 and the
        // reload through PlanManager all run only on a changed serial, so entering the code
        // already stored skips all three.
        if (licenseCode2 == null || !licenseCode2.equals(license.getRawSerial())) {
            VariableStore.setToken41(license.getRawSerial());
            VariableStore.clearToken40();
            PlanManager.loadStoredSerial();
        }

        // Registration is set after every successful check, whether or not the serial changed.
        PlanManager.setRegistered(true);
        MessageDialogs.showMessage(MainFrame.mainFrame, "Plano atualizado com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        owner.close();
    }
}
