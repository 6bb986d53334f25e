/*
 * Sends the window-close event to onCancel. The dialog uses DO_NOTHING_ON_CLOSE, so without this
 * listener closing the window would do nothing.
 */
package accounttype;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordDialogCloseListener
extends WindowAdapter {
    final PasswordChangeDialog dialog;

    PasswordDialogCloseListener(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.onCancel();
    }
}
