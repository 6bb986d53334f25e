/*
 * On any action, calls the UserPanel's newUser method; the event itself is not inspected.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	final UserPanel dialog;

	ExportActionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.newUser();
	}

}
