/*
 * The Alterar button runs SuppliersReport.editRecord, which needs a selected row and permission 12
 * before it opens the supplier dialog.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuppliersEditListener implements ActionListener {

    final SuppliersReport owner;

    SuppliersEditListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.editRecord();
    }
}
