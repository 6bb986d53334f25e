/*
 * Soft-deletes the selected movement type from the list dialog once the user confirms. Built-in
 * types are refused. The display prefix is stripped to recover the stored description and entry
 * flag, and the row is looked up by both. That row is marked deleted in the database and its label
 * is removed from the list model.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class DeleteListener implements ActionListener {

    final MovementListDialog dialog;

    DeleteListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog.list.getSelectedIndex() >= 0) {

            String text = dialog.selectedText();

            if (dialog.isFixed(text)) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Este item não pode ser excluido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            int option = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir \"" + text + "\" ?", "Confrimação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Zero is JOptionPane.YES_OPTION; answering No or closing the prompt leaves everything
            // untouched.
            if (option == 0) {
                boolean entry = false;

                // Example: "(- ) Saída - Perda" skips this branch and becomes "Perda" with entry
                // false in the next one.
                if (text.contains("(+) Entrada - ")) {

                    text = text.replace("(+) Entrada - ", "");
                    entry = true;
                }

                if (text.contains("(- ) Saída - ")) {

                    text = text.replace("(- ) Saída - ", "");
                    entry = false;
                }

                int id = MovementDao.findId(text, entry);

                MovementDao.markDeleted(id);

                // The row is removed from the model only after the database update, using the
                // still-current selection index.
                dialog.model.remove(dialog.list.getSelectedIndex());

                dialog.list.setSelectedIndex(-1);
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um item antes.");
        }
    }
}
