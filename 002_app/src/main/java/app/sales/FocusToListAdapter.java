/*
 * On a mouse press, moves keyboard focus back to an order list: the closed list if it has a
 * selection, otherwise the open list. A selected item row is cleared first; if no row is selected,
 * focus moves only when the client text field holds it.
 */
package app.sales;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusToListAdapter extends MouseAdapter {
	final SalesPanel salesPanel;

	FocusToListAdapter(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void mousePressed(MouseEvent e) {
		if (this.salesPanel.itemTable.getSelectedRow() != -1) {
			this.salesPanel.itemTable.clearSelection();
			if (this.salesPanel.closedOrdersList.getSelectedIndex() >= 0) {
				this.salesPanel.closedOrdersList.requestFocus();
			} else {
				this.salesPanel.openOrdersList.requestFocus();
			}
			return;
		}
		if (this.salesPanel.clientField.getTextField().hasFocus()) {
			if (this.salesPanel.closedOrdersList.getSelectedIndex() >= 0) {
				this.salesPanel.closedOrdersList.requestFocus();
			} else {
				this.salesPanel.openOrdersList.requestFocus();
			}
		}
	}
}
