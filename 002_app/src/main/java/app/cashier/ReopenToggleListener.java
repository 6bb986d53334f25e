/*
 * Reloads the register combo's items whenever the checkbox that limits the list to the last
 * registers is toggled.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenToggleListener implements ActionListener {
	final ReopenCashDialog table;
	ReopenToggleListener(ReopenCashDialog table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.cashierCombo.reloadItems();
	}
}
