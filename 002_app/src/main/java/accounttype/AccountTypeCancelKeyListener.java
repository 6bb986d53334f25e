/*
 * Closes the account-type dialog when Enter is pressed while its Cancel button has focus, so the
 * keyboard matches a click.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AccountTypeCancelKeyListener extends KeyAdapter {

  final AccountTypeDialog dialog;

  AccountTypeCancelKeyListener(AccountTypeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.closeDialog();
    }
  }

}
