/*
 * Cancel handler for the reinforcement dialog. It only closes the window and leaves the dialog's
 * value untouched, so show() returns null unless a save had already succeeded.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReinforcementCancelListener implements ActionListener {
	final ReinforcementDialog dialog;

	ReinforcementCancelListener(ReinforcementDialog reinforcementDialog) {
		this.dialog = reinforcementDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.close();
	}
}
