package accounttype;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double click on the user list edits the selected user.
 */
class UserListClickListener extends MouseAdapter {

	final UserPanel dialog;

	UserListClickListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only the second click of a series edits; single and triple clicks do not.
		if(e.getClickCount() == 2) {
			dialog.editUser(null);
		}
	}

}
