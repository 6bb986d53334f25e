/*
 * Suggestion source for account-type names: typed text goes to AccountDao.searchAccountTypeNames,
 * and the full list comes from listAccountTypeNames.
 */
package accounttype;

import autocomplete.SuggestionSource;
import java.util.Vector;

class AccountTypeSuggestions implements SuggestionSource {
	final boolean showAll;
	
	AccountTypeSuggestions(boolean showAll) {
		this.showAll = showAll;
	}
	
	@Override
	public Vector searchItems(String text) {
		return AccountDao.searchAccountTypeNames(text);
	}
	
	@Override
	public Vector getAllItems() {
		Vector v = AccountDao.listAccountTypeNames();
		// Inserting at index 0 puts the catch-all entry ahead of the sorted names.
		if (showAll)
			v.add(0, "--- Todos ---");
		return v;
	}
}
