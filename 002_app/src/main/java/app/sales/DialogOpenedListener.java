/*
 * When the discount dialog opens, focuses whichever entry field is visible: the percent field in
 * percent mode, otherwise the value field.
 */
package app.sales;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogOpenedListener extends WindowAdapter {

	final DiscountDialog dialog;

	DialogOpenedListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}

	public void windowOpened(WindowEvent event) {
		if (this.dialog.percentField.isVisible()) {
			this.dialog.percentField.requestFocus();
		} else {
			this.dialog.valueField.requestFocus();
		}

	}
}
