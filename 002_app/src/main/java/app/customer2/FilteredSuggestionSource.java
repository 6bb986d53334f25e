/*
 * Supplies autocomplete suggestions from DaoCliProf.listNomesInativos, passing the constructor's
 * onlyActive flag straight through. Items are read again on every search.
 */
package app.customer2;

import autocomplete.SuggestionSource;

import java.util.Vector;

import uteis.CollatorSorter;

class FilteredSuggestionSource implements SuggestionSource {
  final boolean onlyActive;

  FilteredSuggestionSource(boolean onlyActive) {
    this.onlyActive = onlyActive;
  }

  @Override
  public Vector searchItems(String text) {
    Vector ret = new Vector();
    Vector allItems = getAllItems();

    if (allItems != null) {
      for (int i = 0; i < allItems.size(); i++) {
        String str = (String) allItems.get(i);

        if (str != null) {
          // Keeps the source order and drops repeats through ret.contains, a linear scan for each
          // item.
          if (matchesPrefix(text, str) && (!ret.contains(str))) {
            ret.add(str);
          }
        }
      }
    }

    return ret;
  }

  @Override
  public Vector getAllItems() {
    return DaoCliProf.listNomesInativos(onlyActive);
  }

  /**
   * Accent-insensitive match. Under 3 characters it needs a prefix, at exactly 3 a prefix or a
   * word start after a space, and at 4 or more any substring: "an" misses "maria ana" but "ana"
   * hits it.
   */
  private boolean matchesPrefix(String src, String item) {
    src = CollatorSorter.removeAccents(src);
    item = CollatorSorter.removeAccents(item);

    if (src.length() < 3) {
      return item.startsWith(src);
    } else if (src.length() < 4) {
      return item.startsWith(src) || item.contains(" " + src);
    } else {
      return item.startsWith(src) || item.contains(src);
    }
  }
}
