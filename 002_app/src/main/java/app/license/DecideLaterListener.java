/*
 * Disposes the trial-end dialog when the "Decidir depois" button is pressed, without touching plan
 * or serial.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DecideLaterListener implements ActionListener {
	final TrialEndDialog p;

	DecideLaterListener(TrialEndDialog p) {
		this.p=p;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		p.dispose();
	}
}
