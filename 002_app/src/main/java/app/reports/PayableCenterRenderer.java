/*
 * Centered renderer for the Parcela column of PayableTable. The default renderer fills the cell,
 * then PayableTable.styleCell applies the selection font, border and status background.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PayableCenterRenderer extends DefaultTableCellRenderer
{
	final PayableTable owner;

	PayableCenterRenderer(PayableTable owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent( JTable t, Object get, boolean selected, boolean focused, int row, int column )
	{
		JComponent c = (JComponent) super.getTableCellRendererComponent( t, get, selected, focused, row, column );
		owner.styleCell(c, selected, row);
		return c;
	}
}
