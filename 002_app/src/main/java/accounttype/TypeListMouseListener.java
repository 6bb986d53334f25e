package accounttype;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double click on the account-type list edits the selected type.
 */
class TypeListMouseListener extends MouseAdapter {

	final AccountTypePanel owner;

	TypeListMouseListener(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only the second click of a series edits; single and triple clicks do not.
		if(e.getClickCount() == 2) {
			owner.editType(null);
		}
	}

}
