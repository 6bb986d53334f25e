// Stand-in for the outside "aephyr" Swing tree-table library: label renderer; the tree column gets
// its indent and expand/leaf icon.
package z.aephyr.swing.treetable;

import java.awt.Component;

import javax.swing.BorderFactory;

import javax.swing.table.DefaultTableCellRenderer;

import z.aephyr.swing.TreeTable;

public class DefaultTreeTableCellRenderer extends DefaultTableCellRenderer implements TreeTableCellRenderer {
	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable, Object value, boolean selected, boolean hasFocus, int row, int column) {
		setIcon(null);
		return super.getTableCellRendererComponent(treeTable, value, selected, hasFocus, row, column);
	}

	@Override
	public Component getTreeTableCellRendererComponent(TreeTable treeTable, Object value, boolean selected, boolean hasFocus, int row, int column,
			boolean hasChildren, boolean expanded) {
		super.getTableCellRendererComponent(treeTable, value, selected, hasFocus, row, column);
		setIcon(treeTable.getTreeIcon(row, hasChildren, expanded));
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, treeTable.getIndent(row), 0, 0)));
		return this;
	}
}
