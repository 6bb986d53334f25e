/*
 * Button handler that starts a new, empty record on its PersonPanel.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
	final PersonPanel owner;
	
	ClearActionListener(PersonPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.newRecord();
	}
}
