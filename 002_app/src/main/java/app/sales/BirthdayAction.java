/*
 * Opens the payments dialog for the id of the selected order, so an order must be selected when
 * this action fires.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.payment.PaymentsDialog;

class BirthdayAction implements ActionListener {
	final SalesPanel salesPanel;

	BirthdayAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		PaymentsDialog paymentsDialog = new PaymentsDialog(
				this.salesPanel.getSelectedOrder().getId());
		paymentsDialog.show();
	}
}
