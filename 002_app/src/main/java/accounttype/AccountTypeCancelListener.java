/*
 * Click handler for the Cancel button: closes the account-type dialog without running save, so
 * nothing is written.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountTypeCancelListener implements ActionListener {

    final AccountTypeDialog dialog;

    AccountTypeCancelListener(AccountTypeDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.closeDialog();
    }

}
