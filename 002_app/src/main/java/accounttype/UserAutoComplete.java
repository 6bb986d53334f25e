/*
 * Autocomplete combo box for user logins with 300 passed to the base class. The no-argument form
 * lists active logins, a User limits the choice to that login, and showAll adds a focus listener.
 */
package accounttype;

import autocomplete.AutoCompleteComboBox;

public class UserAutoComplete extends AutoCompleteComboBox {
	
	public UserAutoComplete() {
		this(false);
	}
	
	public UserAutoComplete(User u) {
		super(new SingleUserSuggestions(u),300);
	}	
	
	public UserAutoComplete(boolean showAll) {
		super(new LoginSuggestions(showAll),300);
		if (showAll)
			getTextField().addFocusListener(new PlaceholderFocusListener2(this));
	}
}
