/*
 * After an access check, opens a supplier dialog. If the dialog returns a name, the supplier combo
 * is reloaded and that name is selected.
 */
package app.stock;

import accounttype.AccessControl;
import supplier.SupplierDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inner listener: supplier pick
 */
class SupplierPickListener implements ActionListener {

    final StockMovementDialog dialog;

    SupplierPickListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (!AccessControl.checkAccess(true)) return;
        String name = new SupplierDialog("").showDialog();
        // Reloading before selecting lets a newly added supplier be found; a null name leaves the
        // combo as it was.
        if (name != null) {
            this.dialog.supplierCombo.reloadItems();
            this.dialog.supplierCombo.setSelectedItem(name);
        }
    }

}
