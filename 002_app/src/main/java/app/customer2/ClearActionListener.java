package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clear starts a new empty record.
 */
class ClearActionListener implements ActionListener {
	final CustomerPanel owner;
	
	ClearActionListener(CustomerPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.newRecord();
	}
}
