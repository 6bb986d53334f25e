/*
 * Reloads the owning payments panel when the date combo reports a new selection. Deselection
 * events are ignored, so each change refreshes once.
 */
package commission;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DateSelectionListener implements ItemListener {
	final PaymentsPanel owner;
	DateSelectionListener(PaymentsPanel owner) {
                this.owner = owner;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
                    owner.refresh();
		}
	}
}
