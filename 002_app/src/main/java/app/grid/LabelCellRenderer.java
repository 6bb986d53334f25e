/*
 * Renders cells as labels and applies the report table's styling through prepareCell. It then
 * turns every "<br>" in the label text into " - ", so text written as several lines shows on one
 * line.
 */
package app.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LabelCellRenderer extends DefaultTableCellRenderer
{
	final ReportTable table;

	LabelCellRenderer(ReportTable table) {
		this.table = table;
	}

	public Component getTableCellRendererComponent(JTable tab, Object val, boolean sel, boolean foc, int r, int c) {
		JComponent comp = (JComponent) super.getTableCellRendererComponent(tab, val, sel, foc, r, c);

		this.table.prepareCell(comp, sel, r, c);
		if ((comp instanceof JLabel)) {
			((JLabel) comp).setText(((JLabel) comp).getText().replace("<br>", " - "));
		}

		return comp;
	}
}
