/*
 * Opens the drawer balance for the register chosen on the cashier panel. It builds a summary panel
 * from the selected id and shows it in a dialog. With no selection, isBoxSelected has already
 * prompted the user.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.DialogShower;

class BalanceListener implements ActionListener {
    final CashierPanel owner;

    BalanceListener(CashierPanel cashierpanel) {
        owner = cashierpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!owner.isBoxSelected()) {
            return;
        } else {
            new DialogShower(
                    new CashDrawerSummaryPanel(owner.boxSelector.getSelectedEntry()
                            .getId()), "Saldo da Gaveta").show();
            return;
        }
    }
}
