/*
 * Treats closing the list dialog's window like pressing Ok, so the current selection is still
 * recorded before the window is disposed.
 */
package app.movement;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    final MovementListDialog dialog;

    DialogCloseListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.confirm();
    }
}
