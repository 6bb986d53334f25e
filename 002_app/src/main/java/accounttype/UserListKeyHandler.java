/*
 * Keyboard shortcuts for the AccountTypePanel. Ctrl+F or Ctrl+L opens search; F2, Insert or Ctrl+N
 * call onNew; Delete calls deleteType. Space or Enter call editType(null), but only while the type
 * list has focus. F1 does nothing.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UserListKeyHandler extends KeyAdapter {

	final AccountTypePanel owner;

	UserListKeyHandler(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The branches are checked in order, so Ctrl+F and Ctrl+L reach search before any later
		// test.
		if(e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_F || e.getKeyCode() == KeyEvent.VK_L)) {
			owner.openSearch();
		} else if(e.getKeyCode() == KeyEvent.VK_F1) {
			// F1 is ignored here
		} else if(e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_INSERT || (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown())) {
			owner.onNew();
		} else if(e.getKeyCode() == KeyEvent.VK_DELETE) {
			owner.deleteType();
		} else if((e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) && owner.typeList.hasFocus()) {
			owner.editType(null);
		}
	}

}
