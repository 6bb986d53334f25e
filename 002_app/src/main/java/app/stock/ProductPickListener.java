/*
 * After an access check, opens a new-item dialog. If the dialog returns a name, the product combo
 * is reloaded and that name is selected.
 */
package app.stock;

import accounttype.AccessControl;
import app.catalog.ItemDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inner listener: product pick
 */
class ProductPickListener implements ActionListener {

    final StockMovementDialog dialog;

    ProductPickListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (!AccessControl.checkAccess(true)) return;
        String name = new ItemDialog(false, "").showDialog();
        // Reloading first puts the new item into the combo so that setSelectedItem can find it; a
        // null name skips both steps.
        if (name != null) {
            this.dialog.productCombo.reloadItems();
            this.dialog.productCombo.setSelectedItem(name);
        }
    }

}
