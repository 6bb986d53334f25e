/*
 * Action for the "Depois" button: it only hides and disposes the owning promo dialog.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LaterAction implements ActionListener {

	final BackupPromoDialog owner;
		
	LaterAction(BackupPromoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.hide();
	}
	
}
