/*
 * Closes the user dialog when Enter is pressed while its Cancel button has focus, matching a
 * click.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UserCancelKeyListener extends KeyAdapter {

  final UserDialog dialog;

  UserCancelKeyListener(UserDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.closeDialog();
    }
  }

}
