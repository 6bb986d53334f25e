/*
 * Sets the check column to false in every row of the owner's table. convertColumnIndexToView finds
 * model column 0 wherever the user has moved it.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeselectAllRowsListener implements ActionListener {
	
	final ChequeDialog owner;
	
	DeselectAllRowsListener(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < this.owner.table.getRowCount(); i++) {
			this.owner.table.setValueAt(new Boolean(false),	i, this.owner.table.convertColumnIndexToView(0));
		}
	}
	
}
