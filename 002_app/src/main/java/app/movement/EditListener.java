/*
 * Renames or retypes the selected movement type. The display prefix is stripped to get the stored
 * description and entry flag, and a prefilled MovementDialog collects the new values. The database
 * row and the list label are replaced unless a type with the new description and flag already
 * exists. In either case the resulting label is then selected.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.stock.OperationType;

class EditListener implements ActionListener {

    final MovementListDialog dialog;

    EditListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog.list.getSelectedIndex() >= 0) {

            boolean isEntry = false;
            String text = dialog.selectedText();

            if (dialog.isFixed(text)) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Este item não pode ser alterado.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            if (text.contains("(+) Entrada - ")) {

                text = text.replace("(+) Entrada - ", "");
                isEntry = true;
            }

            if (text.contains("(- ) Saída - ")) {

                text = text.replace("(- ) Saída - ", "");
                isEntry = false;
            }

            // Returns null when the user cancels, and then nothing changes.
            OperationType type = (new MovementDialog()).showPrefilled(isEntry, text);

            if (type != null) {
                String description = type.getDescription();

                if (description.contains("(+) Entrada - ")) {

                    description = description.replace("(+) Entrada - ", "");
                }

                if (description.contains("(- ) Saída - ")) {

                    description = description.replace("(- ) Saída - ", "");
                }

                // Unchanged input also counts as existing: saving an entry type "Frete" as "Frete"
                // again finds its own row, so no update is made and the old label is just
                // reselected.
                boolean alreadyExists = MovementDao.typeExists(description, type.getEntry());

                if (!alreadyExists) {

                    MovementDao.updateType(text, isEntry, description, type.getEntry());
                    dialog.model.remove(dialog.list.getSelectedIndex());
                    dialog.model.addElement(type.getPrefixLabel() + description);
                }

                dialog.select(type.getPrefixLabel() + description);
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um item antes.");
        }
    }
}
