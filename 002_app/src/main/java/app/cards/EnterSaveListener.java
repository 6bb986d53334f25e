/*
 * Saves the card dialog whenever the editor fires its enterSave property change; the event's
 * values are ignored.
 */
package app.cards;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnterSaveListener implements PropertyChangeListener {

    final CardDialog dialog;

    EnterSaveListener(CardDialog dialog) {
        this.dialog = dialog;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        dialog.save();
    }
}
