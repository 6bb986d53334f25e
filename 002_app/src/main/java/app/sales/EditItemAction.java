/*
 * Listener behind the context menu's Alterar entry; each action event calls SalesPanel.editItem,
 * the same method a double left press on the item table triggers.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditItemAction implements ActionListener {
	final SalesPanel panel;
	final SaleContextMenu menu;
	
	EditItemAction(SaleContextMenu menu, SalesPanel panel) {
		super();
		this.menu = menu;
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.editItem();
	}
}
