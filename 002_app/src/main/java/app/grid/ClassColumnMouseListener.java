/*
 * Mouse listener on a ReportTreeTable. On a left click over a cell whose model column is declared
 * ImageCell and whose value is an ImageCell, it passes that cell to openRelatedSales.
 */
package app.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.cells.ImageCell;

/**
 * A left click on an image column opens what the image cell points to.
 */
class ClassColumnMouseListener extends MouseAdapter {
	final ReportTreeTable table;
	final Class[] columnTypes;

	ClassColumnMouseListener(ReportTreeTable table, Class[] columnTypes) {
		this.table = table;
		this.columnTypes = columnTypes;
	}

	public void mouseClicked(MouseEvent evt) {
		int r = this.table.rowAtPoint(evt.getPoint());
		int c = this.table.columnAtPoint(evt.getPoint());
		// rowAtPoint and columnAtPoint return -1 outside the grid, hence the checks; columnTypes
		// is indexed by model column, so the view column is converted first.
		if (SwingUtilities.isLeftMouseButton(evt) && r >= 0 && c >= 0 && this.columnTypes[this.table.convertColumnIndexToModel(c)] == ImageCell.class
				&& this.table.getValueAt(r, c) instanceof ImageCell) {
			this.table.openRelatedSales((ImageCell) this.table.getValueAt(r, c));
		}
	}
}
