/*
 * Routes the reopen dialog's secondary button to hide instead of confirm, so that button never
 * runs confirmation.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogSecondaryListener implements ActionListener {
	final ReopenCashDialog owner;

	DialogSecondaryListener(ReopenCashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.hide();
	}
}
