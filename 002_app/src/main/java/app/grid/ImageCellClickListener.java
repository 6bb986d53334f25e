package app.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.cells.ImageCell;

/**
 * A left click on an image cell with an action (kind other than -1) runs it.
 */
class ImageCellClickListener extends MouseAdapter {
	final ReportTable table;

	ImageCellClickListener(ReportTable table) {
		this.table = table;
	}

	public void mouseClicked(MouseEvent evt) {
		int r = this.table.rowAtPoint(evt.getPoint());
		int c = this.table.columnAtPoint(evt.getPoint());
		if (SwingUtilities.isLeftMouseButton(evt) && r >= 0 && c >= 0 && this.table.getValueAt(r, c) instanceof ImageCell
				&& ((ImageCell) this.table.getValueAt(r, c)).getKind() != -1) {
			((ImageCell) this.table.getValueAt(r, c)).refresh();
		}
	}
}
