/*
 * On any action, calls the UserPanel's openSearch method.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {

	final UserPanel dialog;

	RemoveActionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.openSearch();
	}

}
