/*
 * Action handler that opens a PersonPanel record for editing, depending on the panel's mode.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceActionListener implements ActionListener {
	final PersonPanel owner;
	
	ChoiceActionListener(PersonPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// In client mode there is no tab index to pass. Otherwise tab 0 maps to null and tab 2,
		// for example, maps to "2".
		if (owner.client)
			owner.editRecord(null);
		else {
			final int count = owner.tabs.getSelectedIndex();
			owner.editRecord(count == 0 ? null : "" + count);
		}
	}
}
