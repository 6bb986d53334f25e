/*
 * Opens the debtor picker's suggestion popup whenever its text field gains focus.
 */
package app.customer2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DebtorPickerFocusListener extends FocusAdapter {
	final DebtorPickerDialog owner;
	
	DebtorPickerFocusListener(DebtorPickerDialog owner) {
		this.owner = owner; }
	
	@Override
	public void focusGained(FocusEvent e) { owner.picker.showPopup(); }
}
