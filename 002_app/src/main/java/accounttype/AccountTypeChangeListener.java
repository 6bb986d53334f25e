/*
 * Handles a property change from the account-type autocomplete field. It moves the owner panel's
 * type list selection to the typed name, or else to the field's first item. If the field has no
 * items, it shows a not-found message instead. It then hides the attached popup and gives focus
 * back to the list.
 */
package accounttype;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;

class AccountTypeChangeListener implements PropertyChangeListener {

	final AccountTypePanel owner;
	final AccountTypeAutoComplete accountTypes;
	final AttachedPopup refresher;

	AccountTypeChangeListener(AccountTypePanel _owner, AccountTypeAutoComplete _accountTypes, AttachedPopup _refresher) {
		owner = _owner;
		accountTypes = _accountTypes;
		refresher = _refresher;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A null result from the lookup sends control to the two fallbacks below.
		AccountType2 accountType = AccountDao.findAccountTypeByName(accountTypes.getText2());
		if(accountType != null) {
			owner.typeList.setSelectedValue(accountType.getName(), true);
			owner.typeList.ensureIndexIsVisible(owner.typeList.getSelectedIndex());
		} else if(accountTypes.getItemCount() > 0) {
			owner.typeList.setSelectedValue(accountTypes.getItemAt(0), true);
			owner.typeList.ensureIndexIsVisible(owner.typeList.getSelectedIndex());
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "TipoDeConta não encontrado:\n\"" + accountTypes.getText2() + "\"", "TipoDeConta não encontrado", JOptionPane.INFORMATION_MESSAGE);
		}
		// Runs after all three branches, so the popup also closes after the not-found dialog has
		// been dismissed.
		refresher.hide();
		owner.typeList.requestFocus();
	}

}
