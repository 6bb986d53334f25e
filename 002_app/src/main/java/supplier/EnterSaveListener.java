/*
 * Saves the owning SupplierDialog on any property change; the dialog registers it only for the
 * panel's enterSave property.
 */
package supplier;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnterSaveListener implements PropertyChangeListener {
	final SupplierDialog dialog;
	
	EnterSaveListener(SupplierDialog supplierDialog) {
		this.dialog = supplierDialog;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		this.dialog.save();
	}
}
