/*
 * Date renderer for the Data and Recebido columns of ReceivableTable. FormattedDateCellRenderer
 * formats the cell, then ReceivableTable.styleCell applies the selection look and the due-status
 * background.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.swing.FormattedDateCellRenderer;

class ReceivableActionRenderer extends FormattedDateCellRenderer
{
	final ReceivableTable owner;

	ReceivableActionRenderer(ReceivableTable owner)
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
