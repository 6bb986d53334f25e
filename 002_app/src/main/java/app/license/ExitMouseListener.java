/*
 * Exits the application through MainFrame.exit, using the shared owner frame, when the mouse is
 * released over the dialog's exit button.
 */
package app.license;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.MainFrame;
import app.swing.MessageDialogs;

class ExitMouseListener extends MouseAdapter {
	final TrialEndDialog p;

	ExitMouseListener(TrialEndDialog p) {
		this.p=p;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		MainFrame.exit(MessageDialogs.getOwnerFrame(), true , true );
	}
}
