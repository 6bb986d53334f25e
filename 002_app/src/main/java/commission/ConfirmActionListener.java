/*
 * Confirms the unlock dialog by marking it confirmed and closing it, but only if the table reports
 * that it unlocked the selected rows; otherwise the dialog stays open.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {

	final UnlockCommissionsDialog window;
	
	ConfirmActionListener(UnlockCommissionsDialog window) {
		this.window = window;
	}

	public void actionPerformed(final ActionEvent e) {

		if (window.table.unlockSelected()) {
			window.confirmed = true;
			window.close();
		}
	}
}
