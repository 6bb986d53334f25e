package accounttype;

import autocomplete.AutoCompleteComboBox;

/**
 * Account type picker with a 300 passed to the parent. With showAll, an empty field shows the
 * "all" placeholder.
 */
public class AccountTypeAutoComplete extends AutoCompleteComboBox {

	public AccountTypeAutoComplete(boolean showAll) {
		super(new AccountTypeSuggestions(showAll),300);
		if (showAll)
			getTextField().addFocusListener(new PlaceholderFocusListener(this));
	}
}
