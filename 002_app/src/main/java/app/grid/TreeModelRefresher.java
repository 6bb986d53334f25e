/*
 * Listens to a tree model and, for any change, insertion, removal or structure change, rebuilds
 * the summary rows with the tree table's buildSummaryModel and the stored addSum, then puts them
 * into its detailTable.
 */
package app.grid;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Rebuilds the summary row whenever the tree's data changes.
 */
class TreeModelRefresher implements TreeModelListener {
	final ReportTreeTable table;
	/**
	 * The array reference is kept, not copied, so later changes to its contents show in the next
	 * rebuild.
	 */
	final int[] addSum;

	TreeModelRefresher(ReportTreeTable table, int[] addSum) {
		this.table = table;
		this.addSum = addSum;
	}

	public void treeNodesChanged(TreeModelEvent e) {
		this.table.detailTable.setRowData(this.table.buildSummaryModel(this.addSum));
	}

	public void treeNodesInserted(TreeModelEvent e) {
		this.table.detailTable.setRowData(this.table.buildSummaryModel(this.addSum));
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		this.table.detailTable.setRowData(this.table.buildSummaryModel(this.addSum));
	}

	public void treeStructureChanged(TreeModelEvent e) {
		this.table.detailTable.setRowData(this.table.buildSummaryModel(this.addSum));
	}
}
