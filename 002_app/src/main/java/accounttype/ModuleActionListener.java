/*
 * Passes an action on one permission control to the owner panel's onPermissionToggled, along with
 * the MenuOption and index fixed at construction.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModuleActionListener implements ActionListener {

	final AccountTypePanel owner;
	final MenuOption item;
	final int index;

	ModuleActionListener(AccountTypePanel _owner, MenuOption _item, int _index) {
		owner = _owner;
		item = _item;
		index = _index;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onPermissionToggled(item, index);
	}

}
