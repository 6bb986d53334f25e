/*
 * Renders the first column of the grouped tree report. Date values become group labels through
 * TreeReport.formatDate with this renderer's consolidation code, while other values, such as the
 * event names of entry rows, are shown unchanged. Both overloads format the same way and then pass
 * the component to TreeReport.styleRenderedComponent.
 */
package app.cashflow;

import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;

import z.aephyr.swing.TreeTable;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;

/**
 * Date-column renderer; treeGroup is the tree grouping code passed to formatDate.
 */
class TreeDateRenderer extends DefaultTreeTableCellRenderer 
{
	final TreeReport treeReport;
	/**
	 * Fixed for the renderer's life; each TreeReport built by a load creates its own renderer with
	 * the current code.
	 */
	final int treeGroup;

	TreeDateRenderer(TreeReport treeReport, int treeGroup) {
		super();
		this.treeReport=treeReport;
		this.treeGroup = treeGroup;
	}
	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) 
	{
		if (value instanceof Date)
			value = treeReport.formatDate(((Date) value), treeGroup);
		JComponent c = (JComponent) super.getTreeTableCellRendererComponent(treeTable, value, isSelected, hasFocus, row, column);
		treeReport.styleRenderedComponent(c, isSelected, row, column);
		return c;
	}
	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column, boolean hasChildren, boolean treeExpanded) 
	{
		if (value instanceof Date)
			value = treeReport.formatDate(((Date) value), treeGroup);
		JComponent c = (JComponent) super.getTreeTableCellRendererComponent(treeTable, value, isSelected, hasFocus, row, column, hasChildren, treeExpanded);
		treeReport.styleRenderedComponent(c, isSelected, row, column);
		return c;
	}
}
