/*
 * Closes the recovery dialog and opens an initial setup dialog in its place, passing on the
 * dialog's firstRun flag.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implementação de ActionListener
 * 
 * 
 */
class DisposeAndOpenListener implements ActionListener {
	final RecoverDataDialog dialog;
	
	DisposeAndOpenListener(RecoverDataDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
		new InitialSetupDialog(dialog.firstRun).setVisible(true);
	}
}
