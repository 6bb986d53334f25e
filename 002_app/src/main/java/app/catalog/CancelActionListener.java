/*
 * Closes the owning ItemDialog when the Cancel button fires, hiding and disposing it without
 * calling save.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final ItemDialog dialog;
    CancelActionListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }
}
