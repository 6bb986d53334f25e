package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Left-aligned text renderer that applies the table's row colouring through styleCell; the
 * constructor builds one but no column is given it.
 */
class ReceivableTextRenderer extends DefaultTableCellRenderer
{
	final ReceivableTable owner;
	ReceivableTextRenderer(ReceivableTable owner)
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
