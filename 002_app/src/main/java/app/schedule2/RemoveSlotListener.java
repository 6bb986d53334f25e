/*
 * Handles releases on a day row's remove button. Inside its bounds, an editable row drops its last
 * slot and a read-only row fires "clickChangeTurno". Releases dragged outside the button do
 * nothing.
 */
package app.schedule2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class RemoveSlotListener extends MouseAdapter {
	final JLabel removeButton;
	final DayRow owner;

	RemoveSlotListener(DayRow owner, JLabel removeButton) {
		this.owner = owner;
		this.removeButton = removeButton;
	}

	public void mouseReleased(MouseEvent me) {
		if (me.getX() >= 0 && me.getY() >= 0 &&
				me.getX() < removeButton.getSize().width &&
				me.getY() < removeButton.getSize().height) {
			if (owner.editable) {
				owner.removeLastSlot();
			} else {
				owner.firePropertyChange("clickChangeTurno", false, true);
			}
		}
	}
}
