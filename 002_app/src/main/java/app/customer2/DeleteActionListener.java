/*
 * Button handler that deletes the current record on its PersonPanel.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
	final PersonPanel owner;
	
	DeleteActionListener(PersonPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.deleteRecord();
	}
}
