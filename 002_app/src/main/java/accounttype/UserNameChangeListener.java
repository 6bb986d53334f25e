/*
 * Handles a property change from the user autocomplete field. It selects the typed login in the
 * UserPanel's user list, or else the field's first item. If the field has no items, it shows a
 * not-found message instead. It then hides the popup and focuses the list.
 */
package accounttype;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;

class UserNameChangeListener implements PropertyChangeListener {

	final UserPanel dialog;
	final UserAutoComplete userCombo;
	final AttachedPopup refresher;

	UserNameChangeListener(UserPanel _dialog, UserAutoComplete _userCombo, AttachedPopup _refresher) {
		dialog = _dialog;
		userCombo = _userCombo;
		refresher = _refresher;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A null result from the lookup sends control to the two fallbacks below.
		User user = AccountDao.findUserByLogin(userCombo.getText2());
		if(user != null) {
			dialog.userList.setSelectedValue(user.getLogin(), true);
			dialog.userList.ensureIndexIsVisible(dialog.userList.getSelectedIndex());
		} else if(userCombo.getItemCount() > 0) {
			// Only reached when no user matched: the field's first item is selected in the list
			// instead.
			dialog.userList.setSelectedValue(userCombo.getItemAt(0), true);
			dialog.userList.ensureIndexIsVisible(dialog.userList.getSelectedIndex());
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Usuário não encontrado:\n\"" + userCombo.getText2() + "\"", "Usuário não encontrado", JOptionPane.INFORMATION_MESSAGE);
		}
		// Runs after every branch, so the popup closes even when nothing was found.
		refresher.hide();
		dialog.userList.requestFocus();
	}

}
