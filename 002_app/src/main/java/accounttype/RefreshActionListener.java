/*
 * On any action, calls the owner AccountTypePanel's deleteType method; the event is not inspected.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final AccountTypePanel owner;

	RefreshActionListener(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.deleteType();
	}

}
