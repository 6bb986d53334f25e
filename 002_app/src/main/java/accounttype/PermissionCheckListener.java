/*
 * When a permission checkbox is clicked, passes the item's group id and the box's new selected
 * state to the owner panel's setGroupChecked.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.ColoredCheckBox;

class PermissionCheckListener implements ActionListener {

	final AccountTypePanel owner;
	final MenuOption item;
	final ColoredCheckBox checkBox;

	PermissionCheckListener(AccountTypePanel _owner, MenuOption _item, ColoredCheckBox _checkBox) {
		owner = _owner;
		item = _item;
		checkBox = _checkBox;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.setGroupChecked(item.getGroupId(), checkBox.isSelected());
	}

}
