/*
 * Deferred after a rebuild, which resets pageStart to 0: it disables Previous, enables Next only
 * if the last component does not fit, then recomputes the focus bounds.
 */
package app.sales;

class NavigationResetRunnable implements Runnable {

	private final QuickEntryPanel panel;

	NavigationResetRunnable(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.prevButton.setEnabled(false);
		panel.nextButton.setEnabled(!panel.isLastItemVisible());
		panel.updateFocusBounds();
		panel.itemsPanel.revalidate();
		panel.itemsPanel.repaint();
	}

}
