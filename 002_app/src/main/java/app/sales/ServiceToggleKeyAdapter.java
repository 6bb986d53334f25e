/*
 * Arrow keys on the toggle button: Right (39) moves focus to the back button, Left (37) to the
 * refresh button, and Down (40) to the first visible item.
 */
package app.sales;

class ServiceToggleKeyAdapter extends java.awt.event.KeyAdapter {

	private final QuickEntryPanel panel;

	ServiceToggleKeyAdapter(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 39) {
			panel.backButton.requestFocus();
		} else if (evt.getKeyCode() == 37) {
			panel.selectedButton.requestFocus();
		} else if (evt.getKeyCode() == 40) {
			panel.focusFirstVisible();
		}
	}

}
