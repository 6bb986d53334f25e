/*
 * The Localizar button opens the table's find dialog; F3 then finds the next match through the key
 * listener.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuppliersSearchListener implements ActionListener {

    final SuppliersReport owner;

    SuppliersSearchListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.table.showFindDialog();
    }
}
