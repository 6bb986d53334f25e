/*
 * Keyboard shortcuts for the UserPanel. Ctrl+F or Ctrl+L opens search; F2, Insert or Ctrl+N call
 * newUser; Delete calls deleteUser. Space or Enter call editUser(null), but only while the user
 * list has focus. F1 does nothing.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UserListKeyHandler2 extends KeyAdapter {

	final UserPanel dialog;

	UserListKeyHandler2(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The branches are checked in order, so Ctrl+F and Ctrl+L reach search before any later
		// test.
		if(e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_F || e.getKeyCode() == KeyEvent.VK_L)) {
			dialog.openSearch();
		} else if(e.getKeyCode() == KeyEvent.VK_F1) {
			// F1 is ignored here
		} else if(e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_INSERT || (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown())) {
			dialog.newUser();
		} else if(e.getKeyCode() == KeyEvent.VK_DELETE) {
			dialog.deleteUser();
		} else if((e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) && dialog.userList.hasFocus()) {
			dialog.editUser(null);
		}
	}

}
