/*
 * Check-box renderer for the first column of PayableTable. CheckBoxCellRenderer draws the box,
 * then PayableTable.styleCell applies the bold selection look and the row's status background.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.swing.CheckBoxCellRenderer;

class PayableHighlightRenderer extends CheckBoxCellRenderer
{
	final PayableTable owner;

	PayableHighlightRenderer(PayableTable owner)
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
