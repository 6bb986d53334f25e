/*
 * Autocomplete box backed by SupplierSuggestionProvider; only with showAll does it add a focus
 * listener that manages the placeholder entry.
 */
package supplier;

import autocomplete.AutoCompleteComboBox;

public class SupplierAutoComplete extends AutoCompleteComboBox {
	
	public SupplierAutoComplete(boolean showAll) {
		super(new SupplierSuggestionProvider(showAll), 300);

		if (showAll) {
			getTextField().addFocusListener(new PlaceholderFocusListener(this));
		}
	}
}
