/*
 * Keeps the prefix label in front of the name field matching the combo. It clears the label when
 * nothing is selected, shows the entry prefix for index 0 and the exit prefix otherwise. Once a
 * type is picked, focus moves to the name field.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeChangeListener implements ActionListener {

    final MovementDialog dialog;

    TypeChangeListener(MovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog.typeCombo.getSelectedIndex() == -1) {
            dialog.typePrefixLabel.setText("");
        } else if (dialog.typeCombo.getSelectedIndex() == 0) {
            dialog.typePrefixLabel.setText("(+) Entrada - ");
            dialog.nameField.requestFocus();
        } else {
            dialog.typePrefixLabel.setText("(- ) Saída - ");
            dialog.nameField.requestFocus();
        }
    }
}
