/*
 * Postpone button handler: it only closes the update dialog and stores nothing from the form.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PostponeListener implements ActionListener {
	final UpdateNoticeDialog owner;

	PostponeListener(UpdateNoticeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.close();
	}
}
