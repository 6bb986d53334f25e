/*
 * Lets FormattedDateCellRenderer build each cell, then passes the component with its selection
 * flag, row and column to the host ReportTable's prepareCell so the table can adjust it before
 * display.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.swing.FormattedDateCellRenderer;

class CallbackCellRendererExt extends FormattedDateCellRenderer {
	final ReportTable host;

	CallbackCellRendererExt(ReportTable table) {
		super();
		this.host = table;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent cell = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		this.host.prepareCell(cell, isSelected, row, column);
		return cell;
	}
}
