/*
 * Click handler for the Cancel button: closes the user dialog without saving anything.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserCancelListener implements ActionListener {

    final UserDialog dialog;

    UserCancelListener(UserDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.closeDialog();
    }

}
