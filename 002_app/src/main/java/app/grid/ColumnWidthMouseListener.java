package app.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * After a header drag ends, copies each column's width to the summary table.
 */
class ColumnWidthMouseListener extends MouseAdapter {
	final ReportTreeTable table;

	ColumnWidthMouseListener(ReportTreeTable table) {
		this.table = table;
	}

	public void mouseReleased(MouseEvent e) {
		for (int i = 0; i < this.table.getColumnCount(); i++) {
			this.table.getDetailTable().getColumnModel().getColumn(i).setPreferredWidth(this.table.getColumnModel().getColumn(i).getWidth());
		}
	}
}
