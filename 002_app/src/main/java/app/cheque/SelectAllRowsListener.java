/*
 * Sets the check column to true in every row. Like the deselect action, it converts model column 0
 * to its view index first.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllRowsListener implements ActionListener {
	
	final ChequeDialog owner;
	
	SelectAllRowsListener(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void actionPerformed(ActionEvent e) {
		for (int i=0 ; i<this.owner.table.getRowCount() ; i++) {
			this.owner.table.setValueAt(new Boolean(true) , i , this.owner.table.convertColumnIndexToView(0));
		}
	}
	
}
