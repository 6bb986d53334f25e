package supplier;

import java.util.Vector;

import autocomplete.SuggestionSource;

class SupplierSuggestionProvider implements SuggestionSource {
	final boolean showAll;

	SupplierSuggestionProvider(boolean showAll) {
		this.showAll = showAll;
	}

	/**
	 * Returns null when the query fails.
	 */
	@Override
	public Vector searchItems(String filter) {
		return SupplierDao.searchNames(filter);
	}

	@Override
	public Vector getAllItems() {
		// Null when the query fails, in which case the add below throws.
		Vector names = SupplierDao.listNames();
		
		if (showAll) {
			// The placeholder goes first so it is the top suggestion; it must match the text
			// PlaceholderFocusListener checks.
			names.add(0, "--- Todos ---");
		}
		
		return names;
	}
}
