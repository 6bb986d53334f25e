/*
 * When a selection change settles, clears the open-order list under the panel's updating guard. It
 * then shows the order if the closed list has a selection, switches to edit mode and hides all
 * tooltips.
 */
package app.sales;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class SelectionSyncAltListener implements ListSelectionListener {
	final SalesPanel salesPanel;

	SelectionSyncAltListener(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || this.salesPanel.updating) {
			return;
		}
		this.salesPanel.updating = true;
		this.salesPanel.openOrdersList.clearSelection();
		this.salesPanel.updating = false;

		if (this.salesPanel.getSelectedOrder() != null) {
			if (this.salesPanel.closedOrdersList.getSelectedIndex() != -1) {
				this.salesPanel.showOrder(this.salesPanel.getSelectedOrder());
			}
		}
		this.salesPanel.showOrderEditMode();
		ToolTipVini.hideAll();
	}
}
