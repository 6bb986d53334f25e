/*
 * Drives the report table's cursor and button editing from mouse movement. Over an image cell
 * whose kind is not -1 the pointer becomes a hand. Anywhere else the default cursor comes back, a
 * button cell under the pointer is put into editing so its button can respond, and an open
 * button-cell edit is cancelled once the pointer reaches some other kind of cell.
 */
package app.grid;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import app.cells.ImageCell;
import app.editors.ButtonCell;

class CellHoverHandler extends MouseMotionAdapter
{
	final ReportTable table;

	CellHoverHandler(ReportTable table) {
		this.table = table;
	}

	public void mouseMoved(MouseEvent evt) {
		int r = this.table.rowAtPoint(evt.getPoint());
		int c = this.table.columnAtPoint(evt.getPoint());

		// Column types and values are looked up by model position, which differs from the view
		// position once columns are moved or rows are sorted.
		int modelRow = this.table.convertRowIndexToModel(r);
		int modelCol = this.table.convertColumnIndexToModel(c);

		ResultTable model = this.table.getRowData();

		if ((model.getColumnType(modelCol) == ImageCell.class) && (model.getFormattedValue(modelRow, modelCol) != null) && (((ImageCell) model.getFormattedValue(modelRow, modelCol)).getKind() != -1)) {
			// 12 = hand cursor
			this.table.setCursor(Cursor.getPredefinedCursor(12));
		} else {
			if (!this.table.getCursor().equals(Cursor.getDefaultCursor())) {
				this.table.setCursor(Cursor.getDefaultCursor());
			}

			if (model.getColumnType(modelCol) == ButtonCell.class) {
				// Only the row is compared, so moving within a row that is already being edited
				// does not restart the editor on every mouse event.
				if (this.table.getEditingRow() != r) {
					this.table.editCellAt(r, c);
				}
				return;
			}

			if ((this.table.isEditing()) && (model.getColumnType(this.table.convertColumnIndexToModel(this.table.getEditingColumn())) == ButtonCell.class)) {
				this.table.getCellEditor().cancelCellEditing();
			}
		}
	}
}
