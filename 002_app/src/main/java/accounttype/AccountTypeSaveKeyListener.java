/*
 * Lets Enter pressed while the Save button has focus trigger save, just as a click does; all other
 * keys are ignored.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AccountTypeSaveKeyListener extends KeyAdapter {

    final AccountTypeDialog dialog;

    AccountTypeSaveKeyListener(AccountTypeDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        dialog.save();
      }
    }

}
