/*
 * Routes the cancel button's action to PasswordChangeDialog.onCancel, which hides and disposes the
 * dialog without saving.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
implements ActionListener {
    final PasswordChangeDialog dialog;

    CancelButtonListener(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onCancel();
    }
}
