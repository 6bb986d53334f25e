/*
 * Ok button handler that confirms the picker's choice and shows an error if no customer matches.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
	final CustomerPickerDialog owner;
	ConfirmListener(CustomerPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) { owner.select(true); }
}
