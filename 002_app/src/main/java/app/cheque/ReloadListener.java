/*
 * Button action that only closes the owning dialog, without setting its selected list.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {
	
	final ChequeDialog owner;
	
	ReloadListener(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void actionPerformed(ActionEvent e) {
		owner.close();
	}
	
}
