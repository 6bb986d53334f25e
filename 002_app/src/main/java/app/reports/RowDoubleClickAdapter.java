/*
 * Opens the details of a service report row on a left-button double click by refreshing the
 * ImageCell found in that row's last column.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.cells.ImageCell;

class RowDoubleClickAdapter extends MouseAdapter {
	
	final ServiceReportTable table;

	RowDoubleClickAdapter(ServiceReportTable serviceReportTable) {
		table = serviceReportTable;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(e.getClickCount()!=2||e.getButton()!=MouseEvent.BUTTON1) return;

		int row = table.getSelectedRow();
		// Nothing happens when no row is selected.
		if(row < 0) return;
		
		// the details cell sits in the last column
		Object c = table.getValueAt(row, table.convertColumnIndexToView(9));

		if(c != null && c instanceof ImageCell) {
			((ImageCell)c).refresh();
		}
	}
	
}
