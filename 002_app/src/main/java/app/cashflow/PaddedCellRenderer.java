/*
 * Renders the text columns of the flat cash-flow table: the default rendering is styled by
 * ReportTable.prepareCell and then padded.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PaddedCellRenderer extends DefaultTableCellRenderer 
{
	final ReportTable reportTable;

	PaddedCellRenderer(ReportTable reportTable) {
		super();
		this.reportTable=reportTable;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		reportTable.prepareCell(c, isSelected, row, column);
		// The padding wraps whatever border prepareCell set, such as the black line on selected
		// rows, adding 5 pixels on the left and 2 on the right instead of replacing it.
		c.setBorder(BorderFactory.createCompoundBorder(c.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 2)));
		return c;
	}
}
