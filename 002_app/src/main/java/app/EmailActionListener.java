/*
 * Pressing Enter in the salon e-mail field runs the same save as the Ok button.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailActionListener implements ActionListener {
	final SalonDataDialog owner;

	EmailActionListener(SalonDataDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
