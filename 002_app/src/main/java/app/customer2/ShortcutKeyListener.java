/*
 * Keyboard shortcuts for a PersonPanel: search, new, delete and edit.
 */
package app.customer2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyListener extends KeyAdapter {
	final PersonPanel owner;
	
	ShortcutKeyListener(PersonPanel owner) { this.owner = owner; }
	
	@Override
	public void keyPressed(KeyEvent e) {
		// Ctrl+F or Ctrl+L is checked first, so Ctrl+N cannot reach the search branch and falls
		// through to the new-record branch.
		if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_F ||
			e.getKeyCode() == KeyEvent.VK_L)) owner.openSearch();
		else if (e.getKeyCode() == KeyEvent.VK_F1) {
			// F1 is ignored here
		} else if (e.getKeyCode() == KeyEvent.VK_F2 ||
			e.getKeyCode() == KeyEvent.VK_INSERT ||
			((e.getKeyCode() == KeyEvent.VK_N) &&
			e.isControlDown()))
			owner.newRecord();
		else if (e.getKeyCode() == KeyEvent.VK_DELETE)
			owner.deleteRecord();
		else if ((e.getKeyCode() == KeyEvent.VK_SPACE ||
			e.getKeyCode() == KeyEvent.VK_ENTER) &&
			owner.list.hasFocus())
			owner.editRecord(null);
	}
}
