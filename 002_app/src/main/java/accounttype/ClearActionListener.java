/*
 * On any action, calls the owner panel's editType with null rather than with a specific item name.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

	final AccountTypePanel owner;

	ClearActionListener(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.editType(null);
	}

}
