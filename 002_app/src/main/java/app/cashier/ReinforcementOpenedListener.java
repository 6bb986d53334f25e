/*
 * Window listener that puts keyboard focus on the reinforcement amount field once the dialog is
 * open and its components are showing.
 */
package app.cashier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReinforcementOpenedListener extends WindowAdapter {
	final ReinforcementDialog dialog;

	ReinforcementOpenedListener(ReinforcementDialog reinforcementDialog) {
		this.dialog = reinforcementDialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		dialog.valueField.requestFocus();
	}
}
