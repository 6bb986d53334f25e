/*
 * Performs the deferred first refresh of a WithdrawalsPanel built with con set to true, on the
 * first shown event while the panel is showing.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WithdrawalsShownListener extends ComponentAdapter {

	final WithdrawalsPanel owner;

	WithdrawalsShownListener(WithdrawalsPanel owner) {
		this.owner = owner;
	}

	public void componentShown(ComponentEvent e) {
		if ((this.owner.isShowing()) && (!this.owner.shownOnce)) {
			this.owner.shownOnce = true;
			this.owner.refresh();
		}
	}
}
