/*
 * Mirrors column moves and width changes of the report table onto its totals table. Each update is
 * queued with invokeLater, so it runs after the current column model event is handled. Selection,
 * add and remove events are ignored.
 */
package app.grid;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class TableColumnListener implements TableColumnModelListener
{
	final ReportTable table;

	TableColumnListener(ReportTable table) {
		this.table = table;
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
		SwingUtilities.invokeLater(new ColumnMoveTask2(this, e));
	}

	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnMarginChanged(ChangeEvent e) {
		SwingUtilities.invokeLater(new ColumnWidthSync(this));
	}
}
