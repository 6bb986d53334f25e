/*
 * Ok button handler that runs the debtor check with error messages turned on.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DebtorConfirmListener implements ActionListener {
	final DebtorPickerDialog owner;
	DebtorConfirmListener(DebtorPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) { owner.select(true); }
}
