/*
 * Scroll pane that prefers a width of 490 and a height equal to the item table plus its header
 * plus 3 pixels. That height is capped at the toolbar height minus 325 and never falls below 135.
 */
package app.sales;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ScrollableTablePane extends JScrollPane {
	final SalesPanel salesPanel;

	ScrollableTablePane(SalesPanel salesPanel, Component component) {
		super(component);
		this.salesPanel = salesPanel;
	}

	public Dimension getPreferredSize() {
		int paneHeight;
		if (this.salesPanel.toolbar != null) {
			paneHeight = this.salesPanel.toolbar.getHeight() - 325;
		} else {
			paneHeight = super.getPreferredSize().height;
		}

		int tableHeight = this.salesPanel.itemTable.getMinimumSize().height
				+ this.salesPanel.itemTable.getTableHeader().getPreferredSize().height + 3;

		// For example, a table height of 400 with a toolbar of 625 gives min(400, 300) = 300,
		// which stays above the 135 floor.
		return new Dimension(490, Math.max(Math.min(tableHeight, paneHeight), 135));
	}
}
