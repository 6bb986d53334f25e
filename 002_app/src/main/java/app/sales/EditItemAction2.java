/*
 * After an access check, opens an ItemDialog for the kind of item the panel shows. It uses
 * services when the service combo is visible, with true passed to ItemDialog, and products
 * otherwise. A returned item goes to that same combo through setTextAndUpdate, and a null result
 * changes nothing.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.catalog.ItemDialog;

class EditItemAction2 implements ActionListener {

	final SaleItemPanel panel;

	EditItemAction2(SaleItemPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		if (!AccessControl.checkAccess(true)) {
			return;
		}

		String item;
		if (this.panel.serviceCombo.isVisible()) {
			item = (new ItemDialog(true, "")).showDialog();
			if (item != null) {
				this.panel.serviceCombo.setTextAndUpdate(item, true);
			}
		} else {
			item = (new ItemDialog(false, "")).showDialog();
			if (item != null) {
				this.panel.productCombo.setTextAndUpdate(item, true);
			}
		}

	}
}
