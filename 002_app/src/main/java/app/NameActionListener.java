/*
 * Pressing Enter in the salon name field triggers the dialog's save, the same as Ok.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NameActionListener implements ActionListener {
	final SalonDataDialog owner;

	NameActionListener(SalonDataDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
