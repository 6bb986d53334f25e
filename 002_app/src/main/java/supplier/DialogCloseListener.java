/*
 * Makes the title-bar close call SupplierDialog.close, hiding and disposing the dialog as Cancel
 * does.
 */
package supplier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
	final SupplierDialog dialog;

	DialogCloseListener(SupplierDialog supplierDialog) {
		this.dialog = supplierDialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		this.dialog.close();
	}
}
