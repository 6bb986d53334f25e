/*
 * Cancel handler for the old-register dialog. It clears date and value before closing, so show()
 * returns false even if the confirm handler had already stored a date.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OldCashCancelListener implements ActionListener {
	final OldCashDialog dialog;

	OldCashCancelListener(OldCashDialog oldCashDialog) {
		this.dialog = oldCashDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.date = null;
		dialog.value = null;
		dialog.close();
	}
}
