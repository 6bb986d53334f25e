/*
 * With permission 28, rebuilds the sales view through refreshView(false); without it, the action
 * returns without changing anything.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;

class ScreenAAction implements ActionListener {
	final SalesPanel salesPanel;

	ScreenAAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.hasPermission(28, true)) {
			return;
		}
		salesPanel.refreshView(false);
	}
}
