/*
 * Supplier combo over SupplierComboModelSource; true adds an empty-text first entry, while false
 * or no argument adds none.
 */
package supplier;

import app.items.ItemComboBox;

public class SupplierComboBox extends ItemComboBox {

	public SupplierComboBox(boolean empty) {
		this(empty ? "" : null);
	}

	public SupplierComboBox() {
		this(null);
	}

	public SupplierComboBox(String empty) {
		super(new SupplierComboModelSource(empty));
	}
}
