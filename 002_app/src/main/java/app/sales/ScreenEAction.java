/*
 * Delegates straight to the sales panel's deleteItem and adds no checks of its own.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScreenEAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenEAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		salesPanel.deleteItem();
	}
}
