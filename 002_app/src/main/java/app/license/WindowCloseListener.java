/*
 * Turns the trial-end dialog's close button into an application exit. It posts ExitRunnable to the
 * event thread instead of exiting inside the close event.
 */
package app.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class WindowCloseListener extends WindowAdapter {
	final TrialEndDialog p;

	WindowCloseListener(TrialEndDialog p) {
		super();
		this.p=p;
	}

	// X button pressed
	@Override
	public void windowClosing(WindowEvent e) {
		SwingUtilities.invokeLater(new ExitRunnable(this));
	}
}
