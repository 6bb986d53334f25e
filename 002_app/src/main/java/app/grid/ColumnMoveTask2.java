/*
 * Replays a column move from the report table onto its totals table, using the event's from and to
 * view indexes.
 */
package app.grid;

import javax.swing.event.TableColumnModelEvent;

class ColumnMoveTask2 implements Runnable
{
	final TableColumnListener listener;
	final TableColumnModelEvent event;

	ColumnMoveTask2(TableColumnListener listener, TableColumnModelEvent event) {
		this.listener = listener;
		this.event = event;
	}

	public void run() {
		listener.table.totalsTable.getColumnModel().moveColumn(event.getFromIndex(), event.getToIndex());
	}
}
