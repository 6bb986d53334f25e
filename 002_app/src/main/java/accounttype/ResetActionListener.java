/*
 * On any action, calls the UserPanel's editUser with null rather than with a specific user name.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {

	final UserPanel dialog;

	ResetActionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.editUser(null);
	}

}
