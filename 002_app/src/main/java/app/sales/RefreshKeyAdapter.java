/*
 * Arrow keys on the header refresh button: Right (39) moves focus to the service/product toggle,
 * and Down (40) to the first visible item.
 */
package app.sales;

class RefreshKeyAdapter extends java.awt.event.KeyAdapter {

	private final QuickEntryPanel panel;

	RefreshKeyAdapter(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 39) {
			panel.serviceToggleButton.requestFocus();
		} else if (evt.getKeyCode() == 40) {
			panel.focusFirstVisible();
		}
	}

}
