/*
 * Lets Enter pressed while the Save button has focus trigger save on the user dialog, like a
 * click.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UserSaveKeyListener extends KeyAdapter {

    final UserDialog dialog;

    UserSaveKeyListener(UserDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        dialog.save();
      }
    }

}
