/*
 * Cancel button action: it hides and disposes the sangria dialog without setting a result.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SangriaCancelListener implements ActionListener {
	final SangriaDialog table;
	SangriaCancelListener(SangriaDialog table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		this.table.hide();
	}
}
