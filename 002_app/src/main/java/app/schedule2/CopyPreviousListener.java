/*
 * Replaces the owner row's slots with copies of the source row's slots when the copy button fires.
 * A null source, as for the first displayed day, does nothing.
 */
package app.schedule2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyPreviousListener implements ActionListener {
	final DayRow source;
	final DayRow owner;

	CopyPreviousListener(DayRow owner, DayRow source) {
		this.owner = owner;
		this.source = source;
	}

	public void actionPerformed(ActionEvent e) {
		if (source == null) return;
		// Clearing first makes the owner mirror the source. addSlot still caps it at four slots.
		owner.clearSlots();
		for (int i = 0; i < source.getSlotCount(); i++)
			owner.addSlot(source.getSlot(i).copy());
	}
}
