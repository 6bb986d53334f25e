/*
 * Mouse listener for a day row's add button. A release inside an editable row appends a slot with
 * suggested times; in a read-only row it fires "clickChangeTurno".
 */
package app.schedule2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddSlotListener extends MouseAdapter {
	final boolean editable;
	final DayRow owner;
	
	AddSlotListener(DayRow owner, boolean editable) {
		super();
		this.owner = owner;
		this.editable = editable;
	}

	public void mouseReleased(MouseEvent me) {
        // A release outside the button's bounds means the press was dragged away, so it is
        // ignored.
        if (me.getX() < 0 || me.getY() < 0 ||
                me.getX() >= owner.addButton.getSize().width ||
                me.getY() >= owner.addButton.getSize().height)
            return;
		if (owner.editable) {
	        // A new slot starts where the last one ends, or at 09:00 in an empty row. A null end
	        // string skips the add below.
	        String startTime = owner.slotsPanel.getComponentCount() > 0 ?
	                owner.getSlot(owner.slotsPanel.getComponentCount() -
	                1).getEndString() : "09:00";
			// Zero-padded "HH:MM" text compares like time. With close "20:00", successive clicks
			// give 09:00-12:00, 12:00-18:00, then 18:00-20:00.
			String endTime = owner.slotsPanel.getComponentCount() == 0 &&
					"12:00".compareTo(startTime) > 0 &&
					"12:00".compareTo(owner.closeTime) < 0 ? "12:00" :
					(owner.slotsPanel.getComponentCount() == 1 &&
					"18:00".compareTo(startTime) > 0 &&
					"18:00".compareTo(owner.closeTime) < 0 ?
					"18:00" : owner.closeTime);
	        if (startTime != null) {
	        	SlotPanel slot = new SlotPanel(startTime, endTime, owner.openTime,
	        			owner.closeTime, editable);
	            owner.addSlot(slot);
	        }
		} else {
			owner.firePropertyChange("clickChangeTurno", false, true);
		}
	}
}
