package accounttype;

import autocomplete.SuggestionSource;
import java.util.Vector;

/**
 * Gives active logins to the picker, optionally with an "all" entry first.
 */
class LoginSuggestions implements SuggestionSource {
	final boolean showAll;
	
	LoginSuggestions(boolean showAll) {
		this.showAll = showAll;
	}
	
	@Override
	public Vector searchItems(String text) {
		return AccountDao.searchLogins(text);
	}
	
	@Override
	public Vector getAllItems() {
		Vector v = AccountDao.listActiveLogins();
		// A null list from a failed query throws here.
		if (showAll)
			v.add(0, "--- Todos ---");
		return v;
	}
}
