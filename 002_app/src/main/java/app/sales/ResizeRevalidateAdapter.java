/*
 * Revalidates the item table whenever the watched component is resized, so the table's layout
 * follows the new size.
 */
package app.sales;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeRevalidateAdapter extends ComponentAdapter {
	final SalesPanel salesPanel;

	ResizeRevalidateAdapter(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void componentResized(ComponentEvent e) {
		this.salesPanel.itemTable.revalidate();
	}
}
