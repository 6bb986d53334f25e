/*
 * Runs a silent customer lookup when the picker reports that an item was picked.
 */
package app.customer2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ItemPickedListener implements PropertyChangeListener {
	final CustomerPickerDialog owner;
	ItemPickedListener(CustomerPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		owner.select(false);
	}
}
