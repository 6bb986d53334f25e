// Stand-in for the outside "aephyr" Swing tree-table library: tree model over DefaultTreeTableNode rows.
package z.aephyr.swing.treetable;

import javax.swing.tree.DefaultTreeModel;

public class DefaultTreeTableModel extends DefaultTreeModel implements TreeTableModel {
	public DefaultTreeTableModel(DefaultTreeTableNode root) {
		super(root);
	}

	@Override
	public int getColumnCount() {
		return ((DefaultTreeTableNode) getRoot()).getColumnCount();
	}

	@Override
	public Object getValueAt(Object node, int column) {
		return ((DefaultTreeTableNode) node).getValueAt(column);
	}
}
