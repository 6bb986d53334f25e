/*
 * On any action, calls the UserPanel's deleteUser method; the event itself is not inspected.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAccountActionListener implements ActionListener {

	final UserPanel dialog;

	NewAccountActionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.deleteUser();
	}

}
