/*
 * Opens the customer picker's suggestion popup when its text field gains focus.
 */
package app.customer2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PickerFocusListener extends FocusAdapter {
	final CustomerPickerDialog owner;
	
	PickerFocusListener(CustomerPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void focusGained(FocusEvent e) { owner.picker.showPopup(); }
}
