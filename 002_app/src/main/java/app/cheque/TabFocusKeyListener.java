/*
 * Makes Tab leave the note area instead of typing a tab character. The key is consumed, and focus
 * moves forward, or backward when Shift is held.
 */
package app.cheque;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabFocusKeyListener extends KeyAdapter {

	final ChequeEditPanel owner;
	
	TabFocusKeyListener(ChequeEditPanel edit) {
		this.owner = edit;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			e.consume();
			if (e.isShiftDown()) {
				owner.noteArea.transferFocusBackward();
			} else {
				owner.noteArea.transferFocus();
			}
		}
	}
	
}
