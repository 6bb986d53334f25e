package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the current record.
 */
class DeleteActionListener implements ActionListener {
	final CustomerPanel owner;
	
	DeleteActionListener(CustomerPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.deleteRecord();
	}
}
