/*
 * Mouse handler for the sale item table. A right press, only while no closed order is selected,
 * selects the row under the pointer if needed and opens the context menu. A double left press
 * edits the item.
 */
package app.sales;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TableMouseAdapter extends MouseAdapter {
	SaleContextMenu popupMenu;
	final SalesPanel panel;
	
	TableMouseAdapter(SalesPanel panel) {
		super();
		this.panel = panel;
		popupMenu = new SaleContextMenu(panel);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		if (panel.closedOrdersList.getSelectedIndex() == -1 && SwingUtilities.isRightMouseButton(e)) {
			int row = panel.itemTable.rowAtPoint(e.getPoint());
			// An existing selection is kept, so the menu acts on the row that is already selected.
			if (!panel.itemTable.isRowSelected(row)) {
				panel.itemTable.setRowSelectionInterval(row, row);
			}
			popupMenu.showAt(e.getX(), e.getY());
		}
		
		if (e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1) {
			panel.editItem();
		}
	}
}
