/*
 * Builds the cell with ImageTableCellRenderer, then hands the component, its selection flag, row
 * and column to the host ReportTable's prepareCell, so the table can style each cell before it is
 * painted.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.cells.ImageTableCellRenderer;

class CallbackCellRenderer extends ImageTableCellRenderer {
	final ReportTable host;

	CallbackCellRenderer(ReportTable table) {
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
