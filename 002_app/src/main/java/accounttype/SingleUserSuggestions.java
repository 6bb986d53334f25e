/*
 * Suggestion source that ignores the typed text and offers only the login of the one User it was
 * built with, for both searches and the full list.
 */
package accounttype;

import autocomplete.SuggestionSource;
import java.util.Vector;

class SingleUserSuggestions implements SuggestionSource {
	final User user;
	
	SingleUserSuggestions(User u) {
		user = u;
	}
	
	@Override
	public Vector searchItems(String text) {
		Vector v = new Vector();
		v.add(user.getLogin());
		return v;
	}
	
	@Override
	public Vector getAllItems() {
		Vector v = new Vector();
		v.add(user.getLogin());
		return v;
	}
}
