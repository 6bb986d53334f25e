/*
 * When the vale window opens, puts focus on the professional combo and shows its popup, so entry
 * starts there.
 */
package app.cashier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ValeWindowAdapter extends WindowAdapter {
	final ValeDialog owner;

	ValeWindowAdapter(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowOpened(WindowEvent windowevent) {
		owner.professionalBox.requestFocus();
		owner.professionalBox.showPopup();
	}
}
