/*
 * Routes every cell of a DefaultTableCellRenderer through the host ReportTable's prepareCell with
 * its selection, row and column; the same JLabel renders all cells, so styling the superclass does
 * not reset carries over unless prepareCell resets it.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CallbackDefaultCellRendererAlt extends DefaultTableCellRenderer {
	final ReportTable host;

	CallbackDefaultCellRendererAlt(ReportTable table) {
		super();
		this.host = table;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		
		JComponent label = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		this.host.prepareCell(label, isSelected, row, column);
		return label;
	}
}
