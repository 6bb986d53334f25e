/*
 * Opens an AccountTypeDialog. When it returns a name, reloads the panel's account-type combo and
 * selects that name in it.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemAction implements ActionListener {

	final UserPanel dialog;

	NewItemAction(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String newItem = new AccountTypeDialog("").showDialog();
		if(newItem != null) {
			// The items are reloaded first, so the combo's list is current before selecting.
			dialog.accountTypeCombo.reloadItems();
			dialog.accountTypeCombo.setSelectedItem(newItem);
		}
	}

}
