/*
 * Button handler that restores the current record on its PersonPanel.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionListener implements ActionListener {
	final PersonPanel owner;
	
	OpenActionListener(PersonPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.restoreRecord();
	}
}
