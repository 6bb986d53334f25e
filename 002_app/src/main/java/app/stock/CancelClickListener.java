/*
 * Hides and disposes the owning stock movement dialog when fired; the dialog attaches it to its
 * Cancel button.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelClickListener implements ActionListener {
    CancelClickListener(StockMovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.closeDialog();
    }

    final StockMovementDialog dialog;
}
