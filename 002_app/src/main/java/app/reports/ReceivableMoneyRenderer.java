/*
 * Right-aligned renderer for the Valor column of ReceivableTable. The default renderer formats the
 * cell, then ReceivableTable.styleCell sets the bold selection look and the status background
 * color.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ReceivableMoneyRenderer extends DefaultTableCellRenderer
{
	final ReceivableTable owner;
	ReceivableMoneyRenderer(ReceivableTable owner)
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
