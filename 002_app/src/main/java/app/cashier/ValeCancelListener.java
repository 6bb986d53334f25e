/*
 * Closes the vale dialog from Cancel without setting result, so show returns null.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValeCancelListener implements ActionListener {
	final ValeDialog owner;

	ValeCancelListener(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.close();
	}
}
