/*
 * Draws column 4 of the professional sales table, first through the default renderer and then
 * through the owning table's styleCell for colours and single-line text.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ProfessionalSalesRenderer extends DefaultTableCellRenderer
{
	final ProfessionalSalesTable	table;

	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JComponent comp = this;
		// this.table is the ProfessionalSalesTable given to the constructor, not the JTable
		// parameter; because it runs after super, its colours are not overwritten.
		this.table.styleCell(comp, isSelected, row, column);
		if (comp instanceof JLabel)
			((JLabel) comp).setText(((JLabel) comp).getText().replace("<br>", " - "));

	    return comp;
    }

	ProfessionalSalesRenderer(ProfessionalSalesTable professionalsalestable)
	{
		super();
		table = professionalsalestable;
	}
}
