/*
 * After an access check, opens a ChoiceDialog, and if it returns an item, reloads the panel's item
 * combo and selects that item. The reload comes first so the new item is in the list before it is
 * selected; a null result leaves the combo unchanged.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.customer2.ChoiceDialog;

class AddItemAction2 implements ActionListener {

	final SaleItemPanel panel;

	AddItemAction2(SaleItemPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		if (!AccessControl.checkAccess(true)) {
			return;
		}

		String item = (new ChoiceDialog(false, "")).showDialog();
		if (item != null) {
			this.panel.itemCombo.reloadItems();
			this.panel.itemCombo.setSelectedItem(item);
		}

	}
}
