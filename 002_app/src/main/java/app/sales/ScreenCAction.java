/*
 * Delegates to the sales panel's addItem, the same call bound to the F5 key.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScreenCAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenCAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		salesPanel.addItem();
	}
}
