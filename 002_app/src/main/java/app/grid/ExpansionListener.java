/*
 * Forwards tree expand and collapse events of a ReportTreeTable as a "treeExpandColapse" property
 * change. The old and new values differ in both cases, so the change is not dropped as a no-op.
 */
package app.grid;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Tells listeners of "treeExpandColapse" that rows were shown or hidden.
 */
class ExpansionListener implements TreeExpansionListener {
	final ReportTreeTable table;

	ExpansionListener(ReportTreeTable table) {
		this.table = table;
	}

	public void treeExpanded(TreeExpansionEvent e) {
		this.table.firePropertyChange("treeExpandColapse", false, true);
	}

	public void treeCollapsed(TreeExpansionEvent e) {
		this.table.firePropertyChange("treeExpandColapse", true, false);
	}
}
