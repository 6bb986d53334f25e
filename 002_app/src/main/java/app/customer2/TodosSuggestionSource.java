package app.customer2;

import autocomplete.SuggestionSource;

import java.util.Vector;

class TodosSuggestionSource implements SuggestionSource {
  final boolean onlyActive;
  final boolean includeAllOption;

  TodosSuggestionSource(boolean onlyActive, boolean includeAllOption) {
    this.onlyActive = onlyActive;
    this.includeAllOption = includeAllOption;
  }

  @Override
  public Vector searchItems(String text) {
    return DaoCliProf.searchNomes(onlyActive, text);
  }

  @Override
  public Vector getAllItems() {
    Vector v = DaoCliProf.listAllNomes(onlyActive);

    if (includeAllOption) {
      // Inserted at index 0 so the all-option is always the first entry; searches never include
      // it.
      v.add(0, "--- Todos ---");
    }

    return v;
  }
}
