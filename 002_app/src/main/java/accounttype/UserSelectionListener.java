/*
 * Reloads the UserPanel's selected user and hides all ToolTipVini tooltips once the user list's
 * selection stops adjusting.
 */
package accounttype;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class UserSelectionListener implements ListSelectionListener {

	final UserPanel dialog;

	UserSelectionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if(!e.getValueIsAdjusting()) {
			dialog.reloadSelectedUser();
			ToolTipVini.hideAll();
		}
	}

}
