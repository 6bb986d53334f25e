/*
 * When the cheque type combo changes, this hides the edit panel's due-date row for index 0 and
 * shows it for any other index.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DueTypeListener implements ActionListener {
	
	final ChequeEditPanel owner;
	
	DueTypeListener(ChequeEditPanel edit) {
		this.owner = edit;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setDueDateHidden( owner.typeCombo.getSelectedIndex() == 0 );
	}
	
}
