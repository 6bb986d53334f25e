/*
 * Passes the select-all toggle's current selected state to the panel's setAllChecked each time the
 * toggle fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleListener implements ActionListener {
	final ServiceProfessionalsPanel owner;

	ToggleListener(ServiceProfessionalsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setAllChecked(owner.selectAllToggle.isSelected());
	}

}
