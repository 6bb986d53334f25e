/*
 * Consumes Tab in the UserPanel's observation area and moves focus instead: forward for Tab,
 * backward for Shift+Tab.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabFocusKeyListener extends KeyAdapter {

	final UserPanel dialog;

	TabFocusKeyListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_TAB) {
			// Consuming the event first keeps the Tab from being handled any further.
			evt.consume();
			if(evt.isShiftDown()) {
				dialog.observationArea.transferFocusBackward();
			} else {
				dialog.observationArea.transferFocus();
			}
		}
	}

}
