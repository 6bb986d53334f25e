/*
 * Ok button handler for the list dialog: it hands off to confirm, which records the selected type
 * and closes the window.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {

    final MovementListDialog dialog;

    ConfirmListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.confirm();
    }
}
