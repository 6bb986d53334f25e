/*
 * Autocomplete combo box whose suggestions are client names taken from open sales.
 */
package app.customer2;

import autocomplete.AutoCompleteComboBox;

public class ProfessionalNameField extends AutoCompleteComboBox {
  public ProfessionalNameField(boolean includeInactive) {
    super(new ProfessionalNameSuggestionSource(includeInactive), 300);
  }
}
