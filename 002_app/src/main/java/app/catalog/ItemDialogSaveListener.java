/*
 * Calls ItemDialog.save whenever the form panel fires its enterSave property, which
 * EnterKeyListener raises on Enter in text fields.
 */
package app.catalog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ItemDialogSaveListener implements PropertyChangeListener {
    final ItemDialog dialog;
    ItemDialogSaveListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        dialog.save();
    }
}
