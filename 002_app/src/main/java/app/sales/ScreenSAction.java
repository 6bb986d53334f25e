/*
 * Delegates to toggleMarkedOrder, the same call made by a press on the balloon image.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScreenSAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenSAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		salesPanel.toggleMarkedOrder();
	}
}
