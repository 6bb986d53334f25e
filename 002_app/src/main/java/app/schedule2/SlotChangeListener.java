/*
 * Relays property changes from a SlotPanel to its day row. "alterou" refreshes the row; "removeu"
 * first takes the sending slot out of the row's slot panel, then refreshes.
 */
package app.schedule2;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SlotChangeListener implements PropertyChangeListener {
	final DayRow owner;

	SlotChangeListener(DayRow owner) {
		this.owner = owner;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("alterou"))
			owner.refresh();
		else if (evt.getPropertyName().equals("removeu")) {
			// The event source is the SlotPanel itself, since SlotRemoveListener fires the change
			// on that slot.
			owner.slotsPanel.remove((Component)evt.getSource());
			owner.refresh();
		}
	}

}
