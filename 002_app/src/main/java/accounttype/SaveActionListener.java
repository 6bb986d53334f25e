/*
 * On any action, calls the owner AccountTypePanel's onNew method; the event is not inspected.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

	final AccountTypePanel owner;

	SaveActionListener(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onNew();
	}

}
