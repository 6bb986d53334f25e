/*
 * Click handler for the user dialog's Save button; validation and closing happen in
 * UserDialog.save.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserSaveListener implements ActionListener {

  final UserDialog dialog;

  UserSaveListener(UserDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.save();
  }

}
