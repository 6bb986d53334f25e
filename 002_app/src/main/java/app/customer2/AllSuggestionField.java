/*
 * Autocomplete combo box whose suggestions come from AllSuggestionSource.
 */
package app.customer2;

import autocomplete.AutoCompleteComboBox;

public class AllSuggestionField extends AutoCompleteComboBox {
  public AllSuggestionField() {
    super(new AllSuggestionSource(), 300);
  }
}
