/*
 * Closes the unlock dialog without marking it confirmed, unlike the confirm listener, which sets
 * confirmed first.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final UnlockCommissionsDialog window;
	
	RefreshActionListener(UnlockCommissionsDialog window) {
		this.window = window;
	}

	public void actionPerformed(ActionEvent e) {
		window.close();
	}
}
