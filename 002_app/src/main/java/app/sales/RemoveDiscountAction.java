/*
 * Marks the discount dialog as removed and closes it; unless confirmed is also set, showDialog
 * then returns PercentValue(true).
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveDiscountAction implements ActionListener {

	final DiscountDialog dialog;

	RemoveDiscountAction(DiscountDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		this.dialog.removed = true;
		this.dialog.close();
	}
}
