/*
 * Centered renderer for the Cliente and Tipo Dívida columns of ReceivableTable. The default
 * renderer fills the cell, then ReceivableTable.styleCell applies the selection style and status
 * color.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ReceivableCenterRenderer extends DefaultTableCellRenderer
{
	final ReceivableTable owner;

	ReceivableCenterRenderer(ReceivableTable owner)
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
