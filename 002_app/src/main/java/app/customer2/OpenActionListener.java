package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restores the current record.
 */
class OpenActionListener implements ActionListener {
	final CustomerPanel owner;
	
	OpenActionListener(CustomerPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.restoreRecord();
	}
}
