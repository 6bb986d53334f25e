/*
 * Ok button handler of the salon data dialog; it runs save(), which validates and then closes.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	final SalonDataDialog owner;

	OkListener(SalonDataDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
