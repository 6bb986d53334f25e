// Stand-in for the outside "aephyr" Swing tree-table library: a tree node holding one value per column.
package z.aephyr.swing.treetable;

import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultTreeTableNode extends DefaultMutableTreeNode {
	private final Object[] rowData;

	public DefaultTreeTableNode(Object[] rowData) {
		super(rowData);
		this.rowData = rowData;
	}

	public int getColumnCount() {
		return rowData.length;
	}

	public Object getValueAt(int column) {
		return rowData[column];
	}

	public void setValueAt(Object value, int column) {
		rowData[column] = value;
	}
}
