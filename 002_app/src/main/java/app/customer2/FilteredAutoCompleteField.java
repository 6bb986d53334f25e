/*
 * Autocomplete combo box backed by FilteredSuggestionSource, passing onlyActive through unchanged.
 */
package app.customer2;

import autocomplete.AutoCompleteComboBox;

public class FilteredAutoCompleteField extends AutoCompleteComboBox {
  public FilteredAutoCompleteField(boolean onlyActive) {
    super(new FilteredSuggestionSource(onlyActive), 300);
  }
}
