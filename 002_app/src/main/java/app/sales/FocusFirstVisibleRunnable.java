/*
 * Deferred focus on the component at firstFocusIndex, skipped when that index is past the end of
 * the items panel, for example after a rebuild.
 */
package app.sales;

class FocusFirstVisibleRunnable implements Runnable {

	private final QuickEntryPanel panel;

	FocusFirstVisibleRunnable(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.firstFocusIndex < panel.itemsPanel.getComponentCount()) {
			panel.itemsPanel.getComponent(panel.firstFocusIndex).requestFocus();
		}
	}

}
