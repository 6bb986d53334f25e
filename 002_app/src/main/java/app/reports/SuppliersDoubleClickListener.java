/*
 * Opens the edit dialog for the selected supplier on a double click in the table. Single clicks
 * only change the selection.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SuppliersDoubleClickListener extends MouseAdapter {

    final SuppliersReport owner;

    SuppliersDoubleClickListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        if (mouseevent.getClickCount() == 2) {
            owner.editRecord();
        }
    }
}
