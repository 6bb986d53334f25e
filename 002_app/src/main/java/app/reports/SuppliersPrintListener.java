/*
 * The Imprimir button calls prepareUpdate, which prints the supplier table as HTML only while the
 * print button is visible.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuppliersPrintListener implements ActionListener {

    final SuppliersReport owner;

    SuppliersPrintListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.prepareUpdate();
    }
}
