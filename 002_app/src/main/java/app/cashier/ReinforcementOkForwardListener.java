/*
 * Enter-key handler for the reinforcement value field. It calls doClick on the Ok button, so the
 * keyboard runs the same save listener as a mouse click.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ReinforcementOkForwardListener implements ActionListener {
	final GradientButton okButton;
	final ReinforcementDialog dialog;

	/**
	 * Construtor.
	 */
	ReinforcementOkForwardListener(ReinforcementDialog reinforcementDialog, GradientButton okButton) {
		this.dialog = reinforcementDialog;
		this.okButton = okButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		okButton.doClick();
	}
}
