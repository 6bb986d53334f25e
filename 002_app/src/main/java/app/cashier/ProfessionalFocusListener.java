/*
 * After a professional is chosen in the combo, moves focus to the value field so the amount can be
 * typed next.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfessionalFocusListener implements ActionListener {
	final ValeDialog owner;

	ProfessionalFocusListener(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.valueField.requestFocus();
	}
}
