/*
 * On a mouse press, and only while the UserPanel is not in edit mode: creates a user with the
 * stored name if no user is current, otherwise edits that named user.
 */
package accounttype;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UserListMouseListener extends MouseAdapter {

	final UserPanel dialog;
	final String userName;

	UserListMouseListener(UserPanel _dialog, String _userName) {
		dialog = _dialog;
		userName = _userName;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(!dialog.allowEdit) {
			if(dialog.getCurrentUser() == null) {
				dialog.createUser(userName);
			} else {
				dialog.editUser(userName);
			}
		}
	}

}
