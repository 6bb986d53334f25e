/*
 * Renders the amount columns of the grouped tree report, which TreeReport right-aligns, and hands
 * each component to TreeReport.styleRenderedComponent for styling. Of the two overloads, only the
 * one without expansion state blanks zero amounts.
 */
package app.cashflow;

import java.awt.Component;

import javax.swing.JComponent;

import uteis.Money;
import z.aephyr.swing.TreeTable;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;

class TreeAmountRenderer extends DefaultTreeTableCellRenderer 
{
	final TreeReport treeReport;

	TreeAmountRenderer(TreeReport treeReport) 
	{
		super();
		this.treeReport=treeReport;
	}
	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) 
	{
		// zero amounts are shown as empty cells
		value=(value!=null && value.equals(new Money(0L))?null:value);
		// The comparison relies on Money.equals comparing amounts, since a fresh zero instance is
		// built for every call.
		JComponent c = (JComponent) super.getTreeTableCellRendererComponent(treeTable, value, isSelected, hasFocus, row, column);
		treeReport.styleRenderedComponent(c, isSelected, row, column);
		return c;
	}
	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable, Object value, boolean isSelected, boolean hasFocus, int row, int column,
			boolean hasChildren, boolean treeExpanded) 
	{
		// Unlike the overload above, zero amounts are rendered as they are here.
		JComponent c = (JComponent) super.getTreeTableCellRendererComponent(treeTable, value, isSelected, hasFocus, row, column, hasChildren, treeExpanded);
		treeReport.styleRenderedComponent(c, isSelected, row, column);
		return c;
	}
}
