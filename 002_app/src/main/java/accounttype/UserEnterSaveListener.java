/*
 * Runs save on the user dialog whenever the form fires its "enterSave" property change, whatever
 * the event's values.
 */
package accounttype;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class UserEnterSaveListener implements PropertyChangeListener {

    final UserDialog dialog;

    UserEnterSaveListener(UserDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      dialog.save();
    }

}
