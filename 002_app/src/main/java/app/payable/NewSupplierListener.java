package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import supplier.SupplierDialog;

/**
 * Registers a new supplier and selects it in the form.
 */
class NewSupplierListener implements ActionListener {

    NewSupplierListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // A null name means the supplier dialog was closed without saving.
        String name = new SupplierDialog("").showDialog();
        if (name != null) {
            form.supplierField.reloadItems();
            form.supplierField.setSelectedItem(name);
        }
    }

    final PayableAccountDialog form;
}
