/*
 * When Escape is pressed while the user field's suggestion dropdown is closed, hides the attached
 * user search popup and focuses the UserPanel's user list.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;

class UserEscapeKeyListener extends KeyAdapter {

	final UserPanel dialog;
	final UserAutoComplete userCombo;
	final AttachedPopup refresher;

	UserEscapeKeyListener(UserPanel _dialog, UserAutoComplete _userCombo, AttachedPopup _refresher) {
		dialog = _dialog;
		userCombo = _userCombo;
		refresher = _refresher;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		// While the dropdown is open, Escape is left to it.
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE && !userCombo.isPopupVisible()) {
			refresher.hide();
			dialog.userList.requestFocus();
		}
	}

}
