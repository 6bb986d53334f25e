/*
 * Deferred focus on the component at lastFocusIndex, skipped when that index is past the end of
 * the items panel, for example after a rebuild.
 */
package app.sales;

class FocusLastVisibleRunnable implements Runnable {

	private final QuickEntryPanel panel;

	FocusLastVisibleRunnable(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.lastFocusIndex < panel.itemsPanel.getComponentCount()) {
			panel.itemsPanel.getComponent(panel.lastFocusIndex).requestFocus();
		}
	}

}
