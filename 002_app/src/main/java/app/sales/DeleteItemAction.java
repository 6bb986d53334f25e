/*
 * Listener behind the context menu's Excluir entry; every action event is passed straight to
 * SalesPanel.deleteItem, and the event itself is ignored.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteItemAction implements ActionListener {
	final SalesPanel panel;
	final SaleContextMenu menu;
	
	DeleteItemAction(SaleContextMenu menu, SalesPanel panel) {
		super();
		this.menu = menu;
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent paramActionEvent) {
		panel.deleteItem();
	}
}
