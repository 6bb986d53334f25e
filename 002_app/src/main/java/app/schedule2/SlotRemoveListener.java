/*
 * Turns a mouse release inside a SlotPanel's remove label into a "removeu" property change on that
 * slot. SlotChangeListener answers it by removing the slot from its day row.
 */
package app.schedule2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SlotRemoveListener extends MouseAdapter {
	final SlotPanel owner;

	SlotRemoveListener(SlotPanel owner) {
		super();
		this.owner = owner;
	}

	public void mouseReleased(MouseEvent me) {
		if (me.getX() >= 0 && me.getY() >= 0 &&
				me.getX() < owner.removeLabel.getSize().width &&
				me.getY() < owner.removeLabel.getSize().height)
			owner.firePropertyChange("removeu", false, true);
	}
}
