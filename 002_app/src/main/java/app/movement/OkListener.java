/*
 * Validates the movement type form in order, type first and then name. For the first missing field
 * it shows a message and moves focus there. When both are set it stores the choice in the dialog's
 * result and closes the dialog.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.stock.OperationType;

class OkListener implements ActionListener {

    final MovementDialog dialog;

    OkListener(MovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog.typeCombo.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione o tipo.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            dialog.typeCombo.requestFocus();
            dialog.typeCombo.showPopup();
        } else if (dialog.nameField.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o campo nome.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            dialog.nameField.requestFocus();
        } else {
            // Index 0 means entry. The id is -1 because callers use only the description and the
            // entry flag.
            dialog.result = new OperationType(-1, dialog.nameField.getText(), dialog.typeCombo.getSelectedIndex() == 0, false, true);
            dialog.close();
        }
    }
}
