/*
 * Closes the owning SupplierDialog, hiding and disposing it without saving, whenever the button's
 * action fires.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	final SupplierDialog dialog;
	
	CancelActionListener(SupplierDialog supplierDialog) {
		this.dialog = supplierDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.dialog.close();
	}
}
