package app.customer2;

import autocomplete.AutoCompleteComboBox;

public class TodosAutoCompleteField extends AutoCompleteComboBox {
  public TodosAutoCompleteField(boolean onlyActive) {
    this(onlyActive, false);
  }

  public TodosAutoCompleteField(boolean onlyActive, boolean includeAllOption) {
    super(new TodosSuggestionSource(onlyActive, includeAllOption), 300);

    if (includeAllOption) {
      getTextField().addFocusListener(new TodosFocusListener(this));
    }
  }
}
