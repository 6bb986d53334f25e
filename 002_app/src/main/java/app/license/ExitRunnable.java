/*
 * Posted by WindowCloseListener; calls MainFrame.exit with the trial-end dialog as owner.
 */
package app.license;

import app.MainFrame;

class ExitRunnable implements Runnable {
	final WindowCloseListener w;

	ExitRunnable(WindowCloseListener w) {
		this.w=w;
	}

	@Override
	public void run() {
		MainFrame.exit(w.p, true , true );
	}
}
