/*
 * Recover-button listener: it closes the setup dialog and opens RecoverDataDialog prefilled with
 * the typed email, CPF and password, unvalidated and untrimmed, plus its firstRun flag.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecoverButtonListener implements ActionListener {
	final boolean firstRun;
	final InitialSetupDialog owner;

	RecoverButtonListener(InitialSetupDialog owner, boolean firstRun) {
		this.owner = owner;
		this.firstRun = firstRun;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.dispose();
		final String password = new String(owner.passwordField.getPassword());
		new RecoverDataDialog(firstRun, owner.emailField.getText(), owner.cpfField.getText(), password).setVisible(true);
	}
}
