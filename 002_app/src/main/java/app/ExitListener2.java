/*
 * Exit button handler for the update dialog: it asks MainFrame to exit and hands it a task that
 * closes that dialog.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener2 implements ActionListener {
	final UpdateNoticeDialog owner;

	ExitListener2(UpdateNoticeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Runnable closeTask = new CloseTask2(this);
		MainFrame.exit(AppFrameProvider.getFrame(), false, true, closeTask);
	}
}
