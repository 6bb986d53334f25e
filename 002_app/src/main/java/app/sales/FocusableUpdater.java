/*
 * Deferred task that makes an item button focusable only if it fits fully in the visible row, so
 * focus traversal skips clipped buttons.
 */
package app.sales;

class FocusableUpdater implements Runnable {

	private final app.swing.GradientButton button;
	private final QuickEntryPanel panel;

	FocusableUpdater(QuickEntryPanel panel, app.swing.GradientButton button) {
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void run() {
		button.setFocusable(panel.fitsInRow(button));
	}

}
