// Stand-in for the outside "aephyr" Swing tree-table library: a tree model whose nodes have column values.
package z.aephyr.swing.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
	int getColumnCount();

	Object getValueAt(Object node, int column);
}
