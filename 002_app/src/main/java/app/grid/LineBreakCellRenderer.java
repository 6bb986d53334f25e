/*
 * Base renderer for ReportTreeTable cells. Each call first lets format convert the value, renders
 * it with the library's default tree-table renderer, then lets the table style the component.
 * DateTreeCellRenderer overrides only format, so both the plain path and the tree-column path pick
 * up the conversion.
 */
package app.grid;

import java.awt.Component;

import javax.swing.JComponent;

import z.aephyr.swing.TreeTable;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;

/**
 * Tree-table renderer whose label the table restyles; styleRenderedComponent puts line breaks on
 * one line.
 */
class LineBreakCellRenderer extends DefaultTreeTableCellRenderer {
	final ReportTreeTable table;

	LineBreakCellRenderer(ReportTreeTable table) {
		this.table = table;
	}

	Object format(Object value) {
		return value;
	}

	public Component getTreeTableCellRendererComponent(TreeTable tt, Object val, boolean sel, boolean foc, int r, int c) {
		JComponent comp = (JComponent) super.getTreeTableCellRendererComponent(tt, format(val), sel, foc, r, c);
		// Styling runs after the base renderer, so the table's colours and text changes take the
		// place of the defaults.
		this.table.styleRenderedComponent(comp, sel, r, c);
		return comp;
	}

	public Component getTreeTableCellRendererComponent(TreeTable tt, Object val, boolean sel, boolean foc, int r, int c, boolean hasChildren, boolean expanded) {
		// The tree-column path passes hasChildren and expanded on to the base renderer, and is
		// formatted and styled the same way.
		JComponent comp = (JComponent) super.getTreeTableCellRendererComponent(tt, format(val), sel, foc, r, c, hasChildren, expanded);
		this.table.styleRenderedComponent(comp, sel, r, c);
		return comp;
	}
}
