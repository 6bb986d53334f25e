/*
 * Switches the vale dialog between cash and cheques and clears the value each time. Index 0
 * enables typing. Any other index shows the cheque button, disables the field so the amount comes
 * from selected cheques, and repacks.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentTypeListener implements ActionListener {
	final ValeDialog owner;

	PaymentTypeListener(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.valueField.setText("");

		if (owner.paymentTypeBox.getSelectedIndex() == 0) {
			owner.chequesButton.setVisible(false);
			owner.valueField.setEnabled(true);
		} else {
			owner.chequesButton.setVisible(true);
			owner.valueField.setEnabled(false);
			owner.frame.pack();
		}
	}
}
