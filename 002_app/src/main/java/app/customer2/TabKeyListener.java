/*
 * Moves focus out of the notes area on Tab, and backwards on Shift+Tab.
 */
package app.customer2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabKeyListener extends KeyAdapter {
	final PersonPanel owner;
	
	TabKeyListener(PersonPanel owner) { this.owner = owner; }
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			// Consuming the event stops Tab from reaching the text area's own handling, so no tab
			// character gets typed there.
			e.consume();
			if (e.isShiftDown()) owner.notesArea.transferFocusBackward();
			else owner.notesArea.transferFocus();
		}
	}
}
