/*
 * Listener for the context menu's Incluir entry; each action event is forwarded to
 * SalesPanel.addItem, and the event itself is ignored.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemAction implements ActionListener {
	final SalesPanel panel;
	final SaleContextMenu menu;
	
	AddItemAction(SaleContextMenu menu, SalesPanel panel) {
		super();
		this.menu = menu;
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.addItem();
	}
}
