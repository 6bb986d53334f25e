/*
 * Delegates straight to the sales panel's editItem and adds no checks of its own.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Edit Item
class ScreenDAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenDAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		salesPanel.editItem();
	}
}
