/*
 * Closes the statement dialog when its Ok button fires, hiding and disposing the window.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

	final StatementDialog dialog;
	
	CloseListener(StatementDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.close();
	}
}
