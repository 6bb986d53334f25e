/*
 * Calls refreshSelectAll on its ServiceProfessionalsPanel for every action it receives.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
	final ServiceProfessionalsPanel owner;

	ButtonListener(ServiceProfessionalsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.refreshSelectAll();
	}

}
