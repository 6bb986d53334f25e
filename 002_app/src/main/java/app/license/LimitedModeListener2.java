/*
 * Disposes the trial-end dialog when the limited-mode button is pressed, without touching plan or
 * serial.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitedModeListener2 implements ActionListener {
	final TrialEndDialog p;

	LimitedModeListener2(TrialEndDialog p) {
		this.p=p;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		p.dispose();
	}
}
