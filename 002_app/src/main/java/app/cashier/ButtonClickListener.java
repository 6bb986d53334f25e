/*
 * Forwards an action on the value field to the Ok button by clicking it, so pressing Enter runs
 * the same confirmation path as Ok.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ButtonClickListener implements ActionListener {
	final GradientButton okButton;
	final ValeDialog owner;

	ButtonClickListener(ValeDialog owner, GradientButton maintButton) {
		this.owner = owner;
		okButton = maintButton;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		okButton.doClick();
	}
}
