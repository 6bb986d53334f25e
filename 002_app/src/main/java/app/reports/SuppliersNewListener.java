/*
 * The Novo button calls clearResultPanel, which opens an empty supplier dialog and reloads the
 * list, selecting the row the dialog returns.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SuppliersNewListener implements ActionListener {

    final SuppliersReport owner;

    SuppliersNewListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.clearResultPanel();
    }
}
