/*
 * Sets the first focus when the movement type dialog opens: with no type chosen (a blank form) it
 * opens the type list, otherwise it selects the prefilled name so that typing replaces it.
 */
package app.movement;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogOpenedListener extends WindowAdapter {

    final MovementDialog dialog;

    DialogOpenedListener(MovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        if (dialog.typeCombo.getSelectedIndex() == -1) {
            dialog.typeCombo.requestFocus();
            dialog.typeCombo.showPopup();
        } else {
            dialog.nameField.selectAll();
            dialog.nameField.requestFocus();
        }
    }
}
