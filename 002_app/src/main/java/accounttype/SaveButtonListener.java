package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save-button listener that forwards each click to InitialSetupDialog.submit, which validates
 * first.
 */
class SaveButtonListener implements ActionListener {
	final InitialSetupDialog owner;

	SaveButtonListener(InitialSetupDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.submit();
	}
}
