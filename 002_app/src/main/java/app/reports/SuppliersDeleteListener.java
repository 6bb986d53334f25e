/*
 * The Excluir button delegates to SuppliersReport.deleteRecord, which checks permission, asks for
 * confirmation and reloads the list.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuppliersDeleteListener implements ActionListener {

    final SuppliersReport owner;

    SuppliersDeleteListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.deleteRecord();
    }
}
