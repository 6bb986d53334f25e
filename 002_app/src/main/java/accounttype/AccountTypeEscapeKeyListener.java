/*
 * When Escape is pressed in the account-type field, closes the attached search popup and sends
 * focus back to the owner's type list.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;

class AccountTypeEscapeKeyListener extends KeyAdapter {

	final AccountTypePanel owner;
	final AccountTypeAutoComplete accountTypes;
	final AttachedPopup refresher;

	AccountTypeEscapeKeyListener(AccountTypePanel _owner, AccountTypeAutoComplete _accountTypes, AttachedPopup _refresher) {
		owner = _owner;
		accountTypes = _accountTypes;
		refresher = _refresher;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		// While the field's own suggestion dropdown is open, Escape is left to that dropdown and
		// nothing happens here.
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE && !accountTypes.isPopupVisible()) {
			refresher.hide();
			owner.typeList.requestFocus();
		}
	}

}
