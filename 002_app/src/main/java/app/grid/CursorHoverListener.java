/*
 * Motion listener that shows a hand cursor over image cells that act on a click and the default
 * cursor elsewhere. A cell counts when its model column is declared ImageCell, its value is an
 * ImageCell and its kind is not -1.
 */
package app.grid;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import app.cells.ImageCell;

/**
 * Shows a hand cursor over image cells whose kind is not -1.
 */
class CursorHoverListener extends MouseMotionAdapter {
	final ReportTreeTable table;
	final Class[] columnTypes;

	CursorHoverListener(ReportTreeTable table, Class[] columnTypes) {
		this.table = table;
		this.columnTypes = columnTypes;
	}

	public void mouseMoved(MouseEvent evt) {
		int r = this.table.rowAtPoint(evt.getPoint());
		int c = this.table.columnAtPoint(evt.getPoint());
		boolean hand = r >= 0 && c >= 0 && this.columnTypes[this.table.convertColumnIndexToModel(c)] == ImageCell.class
				&& this.table.getValueAt(r, c) instanceof ImageCell && ((ImageCell) this.table.getValueAt(r, c)).getKind() != -1;
		// The cursor is set on every move, so leaving an image cell restores the default cursor.
		this.table.setCursor(hand ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
	}
}
