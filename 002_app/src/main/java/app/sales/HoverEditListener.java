/*
 * Puts the model column 2 cell of a sales history table into edit mode as the mouse passes over
 * it, and cancels that edit once the mouse leaves that column.
 */
package app.sales;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HoverEditListener extends MouseMotionAdapter {
	final SalesHistoryTable table;
	
	HoverEditListener(SalesHistoryTable table) {
		super();
		this.table = table;
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		if (column == table.convertColumnIndexToView(2)) {
			// Comparing the editing row keeps each mouse move inside the same cell from restarting
			// the editor.
			if (table.getEditingRow() != row) {
				table.editCellAt(row, column);
			}
		} else if (table.isEditing() && table.getEditingColumn() == table.convertColumnIndexToView(2)) {
			table.getCellEditor().cancelCellEditing();
		}
	}
}
