/*
 * Clicks the dialog's save button programmatically, so Enter in the unit cost field runs the same
 * listeners as a Save click.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveClickListener implements ActionListener {
    SaveClickListener(StockMovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.saveButton.doClick();
    }

    final StockMovementDialog dialog;
}
