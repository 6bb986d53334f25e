/*
 * ItemComboBox fed by an OptionSourceImpl; each constructor supplies its first-option label, which
 * is null from the no-argument form and from false.
 */
package accounttype;

import app.items.ItemComboBox;

public class BasicSetupWindow extends ItemComboBox {
	public BasicSetupWindow(boolean customerWindow) {
		this(customerWindow ? "" : null);
	}
	
	public BasicSetupWindow() {
		this(null);
	}
	
	public BasicSetupWindow(String firstOptionLabel) {
		super(new OptionSourceImpl(firstOptionLabel));
	}
}
