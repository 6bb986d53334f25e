/*
 * Runs ItemDialog.save on a Save button click, but only after AccessControl.checkAccess(true)
 * returns true; otherwise the click does nothing.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;

class SaveActionListener implements ActionListener {
    final ItemDialog dialog;
    SaveActionListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (AccessControl.checkAccess(true)) {
            dialog.save();
        }
    }
}
