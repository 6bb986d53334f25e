/*
 * Deferred recomputation of the panel's focus bounds, run after layout so that component widths
 * are current.
 */
package app.sales;

class PageStateRunnable implements Runnable {

	private final QuickEntryPanel panel;

	PageStateRunnable(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.updateFocusBounds();
	}

}
