/*
 * Runs save on the account-type dialog whenever the form fires its "enterSave" property change,
 * ignoring the event's old and new values.
 */
package accounttype;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AccountTypeEnterSaveListener implements PropertyChangeListener {

    final AccountTypeDialog dialog;

    AccountTypeEnterSaveListener(AccountTypeDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      dialog.save();
    }

}
