/*
 * Column model listener that copies moves and width changes of the tree table's columns onto its
 * detail table, so that table stays aligned with it. Adding, removing and selection changes are
 * ignored.
 */
package app.grid;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Keeps the summary table's column order and widths in step with the tree table.
 */
class ColumnModelListener implements TableColumnModelListener {
	final ReportTreeTable table;

	ColumnModelListener(ReportTreeTable table) {
		this.table = table;
	}

	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
		if (e.getFromIndex() != e.getToIndex()) {
			// Applies the same indexes to the detail table, which assumes both column models list
			// their columns in the same order; equal indexes mean no move and are skipped.
			this.table.getDetailTable().getColumnModel().moveColumn(e.getFromIndex(), e.getToIndex());
		}
	}

	public void columnMarginChanged(ChangeEvent e) {
		for (int i = 0; i < this.table.getColumnCount(); i++) {
			// On every margin change during a drag, copies each column's current width, by index,
			// into the preferred width of the matching detail column.
			this.table.getDetailTable().getColumnModel().getColumn(i).setPreferredWidth(this.table.getColumnModel().getColumn(i).getWidth());
		}
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}
}
