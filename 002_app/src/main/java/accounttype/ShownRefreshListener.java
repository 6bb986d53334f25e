/*
 * Each time the watched component is shown, calls the UserPanel's refreshSelectedUser.
 */
package accounttype;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownRefreshListener extends ComponentAdapter {

	final UserPanel dialog;

	ShownRefreshListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		dialog.refreshSelectedUser();
	}

}
