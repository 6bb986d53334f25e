/*
 * Delegates to the sales panel's finalizeOrder, the same call the F4 key makes.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScreenBAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenBAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		salesPanel.finalizeOrder();
	}
}
