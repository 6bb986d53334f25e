/*
 * Routes the save button's action to PasswordChangeDialog.onSave, which validates both password
 * fields before updating the user.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener2
implements ActionListener {
    final PasswordChangeDialog dialog;

    SaveButtonListener2(PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onSave();
    }
}
