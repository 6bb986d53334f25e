/*
 * Turns mouse releases on a read-only day row's status area into a "clickChangeTurno" property
 * change, and does nothing while the row is editable.
 */
package app.schedule2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwardListener extends MouseAdapter {
	final DayRow owner;

	ClickForwardListener(DayRow owner) {
		super();
		this.owner = owner;
	}

	public void mouseReleased(MouseEvent e) {
		if (!owner.editable) {
			owner.firePropertyChange("clickChangeTurno", false, true);
		}
	}
}
