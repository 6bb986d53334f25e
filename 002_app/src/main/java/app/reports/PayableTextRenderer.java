/*
 * Left-aligned text renderer for the Descrição and Fornecedor columns of PayableTable. It lets the
 * default renderer fill the cell, then calls PayableTable.styleCell for selection style and status
 * color.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PayableTextRenderer extends DefaultTableCellRenderer
{
	final PayableTable owner;
	PayableTextRenderer(PayableTable owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent( JTable t, Object get, boolean selected, boolean focused, int row, int column )
	{
		JComponent celula = (JComponent) super.getTableCellRendererComponent( t, get, selected, focused, row, column );
		owner.styleCell(celula, selected, row);
		return celula;
	}
}
