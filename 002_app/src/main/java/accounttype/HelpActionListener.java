/*
 * On any action, closes the main frame's currently selected tab; the stored UserPanel is not used.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class HelpActionListener implements ActionListener {

	final UserPanel dialog;

	HelpActionListener(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.closeSelectedTab();
	}

}
