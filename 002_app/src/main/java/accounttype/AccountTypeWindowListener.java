/*
 * Sends a window-close request to closeDialog, which hides and disposes the account-type dialog
 * without saving.
 */
package accounttype;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AccountTypeWindowListener extends WindowAdapter {

  final AccountTypeDialog dialog;

  AccountTypeWindowListener(AccountTypeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.closeDialog();
  }

}
