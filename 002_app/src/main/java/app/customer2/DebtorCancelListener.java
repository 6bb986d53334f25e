/*
 * Cancel button handler that closes its DebtorPickerDialog, leaving its result unset.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DebtorCancelListener implements ActionListener {
	final DebtorPickerDialog owner;
	DebtorCancelListener(DebtorPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) { owner.close(); }
}
