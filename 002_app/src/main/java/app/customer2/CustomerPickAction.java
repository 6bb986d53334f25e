/*
 * Click handler for CustomerButton that opens a ChoiceDialog for the button's customer.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerPickAction implements ActionListener {
	final CustomerButton owner;
	
	CustomerPickAction(CustomerButton customerButton) {
		this.owner = customerButton;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String customer = null;
		// With no customer set, the dialog is opened with an empty string instead of a
		// Professional.
		if (owner.customer != null)
			customer = new ChoiceDialog(true,
				owner.customer).showDialog();
		else customer = new ChoiceDialog(true, "").showDialog();
		// Listeners hear "cliChanged" only when the dialog returns a non-null value.
		if (customer != null)
			owner.firePropertyChange("cliChanged", false, true);
	}
}
