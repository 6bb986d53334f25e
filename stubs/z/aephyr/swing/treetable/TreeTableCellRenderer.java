// Stand-in for the outside "aephyr" Swing tree-table library: renderer for tree-table cells.
package z.aephyr.swing.treetable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import z.aephyr.swing.TreeTable;

public interface TreeTableCellRenderer extends TableCellRenderer {
	Component getTreeTableCellRendererComponent(TreeTable treeTable, Object value, boolean selected, boolean hasFocus, int row, int column);

	/** Used for the tree (hierarchical) column. */
	Component getTreeTableCellRendererComponent(TreeTable treeTable, Object value, boolean selected, boolean hasFocus, int row, int column,
			boolean hasChildren, boolean expanded);
}
