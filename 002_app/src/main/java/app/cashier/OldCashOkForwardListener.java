/*
 * Enter-key handler for the old-register value field. It calls doClick on the Ok button, so the
 * confirm listener runs its checks exactly as it does for a mouse click.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class OldCashOkForwardListener implements ActionListener {
	final GradientButton okButton;
	final OldCashDialog dialog;

	/**
	 * Construtor.
	 */
	OldCashOkForwardListener(OldCashDialog oldCashDialog, GradientButton okButton) {
		this.dialog = oldCashDialog;
		this.okButton = okButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		okButton.doClick();
	}
}
