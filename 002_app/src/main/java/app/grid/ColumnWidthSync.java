/*
 * Copies each column's preferred width from the report table to the same position in its totals
 * table, so the two stay aligned.
 */
package app.grid;

class ColumnWidthSync implements Runnable
{
	final TableColumnListener listener;

	ColumnWidthSync(TableColumnListener listener) {
		this.listener = listener;
	}

	public void run() {
		for (int i = 0; i < listener.table.getColumnCount(); i++) {
			listener.table.totalsTable.getColumnModel().getColumn(i).setPreferredWidth(listener.table.getColumnModel().getColumn(i).getPreferredWidth());
		}
	}
}
