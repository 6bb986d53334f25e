/*
 * Plain-text renderer that routes each cell through the host ReportTable's prepareCell;
 * DefaultTableCellRenderer returns itself, one JLabel reused for every cell, so prepareCell must
 * set again on each call any property it alters.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CallbackDefaultCellRenderer extends DefaultTableCellRenderer {
	final ReportTable host;

	CallbackDefaultCellRenderer(ReportTable table) {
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
