/*
 * Routes the reopen dialog's primary button to its confirm method, so the confirmation logic stays
 * in the dialog.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPrimaryListener implements ActionListener {
	final ReopenCashDialog owner;

	DialogPrimaryListener(ReopenCashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.confirm();
	}
}
