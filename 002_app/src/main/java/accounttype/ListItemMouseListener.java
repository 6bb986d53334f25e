/*
 * On a mouse press, and only while the owner panel is not in edit mode: creates a type with the
 * stored item name if no type is selected, otherwise edits that named item.
 */
package accounttype;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListItemMouseListener extends MouseAdapter {

	final AccountTypePanel owner;
	final String itemName;

	ListItemMouseListener(AccountTypePanel _owner, String _itemName) {
		owner = _owner;
		itemName = _itemName;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(!owner.editable) {
			if(owner.getSelectedType() == null) {
				owner.createType(itemName);
			} else {
				owner.editType(itemName);
			}
		}
	}

}
