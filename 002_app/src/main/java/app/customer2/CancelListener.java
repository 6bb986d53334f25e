/*
 * Cancel button handler that closes its CustomerPickerDialog without choosing anyone.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	final CustomerPickerDialog owner;
	CancelListener(CustomerPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) { owner.close(); }
}
