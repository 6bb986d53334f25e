/*
 * Renders cells with the parent renderer's date formatting. The report table then styles the
 * component through prepareCell, using the selection state and view position.
 */
package app.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.swing.FormattedDateCellRenderer;

class StyledCellRenderer extends FormattedDateCellRenderer
{
	final ReportTable table;

	StyledCellRenderer(ReportTable table) {
		this.table = table;
	}

	public Component getTableCellRendererComponent(JTable tab, Object val, boolean sel, boolean foc, int r, int c) {
		JComponent comp = (JComponent) super.getTableCellRendererComponent(tab, val, sel, foc, r, c);

		this.table.prepareCell(comp, sel, r, c);

		return comp;
	}
}
