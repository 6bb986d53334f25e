/*
 * Counterpart for the open-order list: clears the closed list under the updating guard and shows
 * the selected open order. It then switches to list mode and points the alert panel at the client
 * field's professional, or -1.
 */
package app.sales;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class SelectionSyncListener implements ListSelectionListener {
	final SalesPanel salesPanel;

	SelectionSyncListener(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || this.salesPanel.updating) {
			return;
		}
		// Raising updating before clearSelection stops the resulting event in the other listener
		// from clearing this list in turn.
		this.salesPanel.updating = true;
		this.salesPanel.closedOrdersList.clearSelection();
		this.salesPanel.updating = false;

		if (this.salesPanel.getSelectedOrder() != null) {
			if (this.salesPanel.openOrdersList.getSelectedIndex() != -1) {
				this.salesPanel.showOrder(this.salesPanel.getSelectedOrder());
			}
		}
		this.salesPanel.showOrderListMode();

		app.customer2.Professional professional = app.customer2.DaoCliProf.findByNomeFormat(true,
				this.salesPanel.clientField.getText2());
		this.salesPanel.alertPanel.setProfessional(professional == null ? -1 : professional.getId());
		ToolTipVini.hideAll();
	}
}
