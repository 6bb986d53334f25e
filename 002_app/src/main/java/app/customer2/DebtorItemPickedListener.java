/*
 * Runs the debtor check silently when the picker reports a picked item.
 */
package app.customer2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DebtorItemPickedListener implements PropertyChangeListener {
	final DebtorPickerDialog owner;
	DebtorItemPickedListener(DebtorPickerDialog owner) { this.owner = owner; }
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		owner.select(false);
	}
}
