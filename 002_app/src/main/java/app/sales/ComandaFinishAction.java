/*
 * Settles the selected order's sale, but only when an order is selected and its sale has an
 * opening time; otherwise the action does nothing.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComandaFinishAction implements ActionListener {
	final SalesPanel salesPanel;

	ComandaFinishAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		AgendaItem order = salesPanel.getSelectedOrder();
		if (order != null) {
			Sale sale = order.getAppointment();
			if (sale != null && sale.getOpenedAt() != null) {
				sale.settle();
			}
		}
	}
}
