/*
 * Keyboard moves from the back button: Left arrow (37) focuses the service/product toggle, and
 * Down arrow (40) focuses the first visible item.
 */
package app.sales;

import java.awt.event.KeyAdapter;

class BackButtonKeyAdapter extends KeyAdapter {

	private final QuickEntryPanel panel;

	BackButtonKeyAdapter(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 37) {
			panel.serviceToggleButton.requestFocus();
		} else if (evt.getKeyCode() == 40) {
			panel.focusFirstVisible();
		}
	}

}
