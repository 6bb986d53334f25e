/*
 * Passes the current selections of a SlotPanel's start and end combo boxes to updateTimes on every
 * action it receives, casting both to String.
 */
package app.schedule2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlotComboListener implements ActionListener {
	final SlotPanel owner;

	SlotComboListener(SlotPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.updateTimes((String) owner.startCombo.getSelectedItem(),
				(String) owner.endCombo.getSelectedItem());
	}
}
