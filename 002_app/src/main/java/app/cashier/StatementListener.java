/*
 * Opens the drawer statement dialog for the register selected on the cashier panel, passing its
 * id. With no selection, isBoxSelected has already prompted the user.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatementListener implements ActionListener {
    final CashierPanel owner;

    StatementListener(final CashierPanel arg0) {
        this.owner = arg0;
    }

    @Override
    public void actionPerformed(final ActionEvent arg0) {
        if (!this.owner.isBoxSelected()) {
            return;
        } else {
            new DrawerStatementDialog(this.owner.boxSelector.getSelectedEntry().getId()).show();
            return;
        }
    }
}
