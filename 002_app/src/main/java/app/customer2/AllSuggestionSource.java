/*
 * Supplies autocomplete suggestions from DaoCliProf.listAllSorted. The list is read again on every
 * call and filtered by an accent-insensitive match that gets looser as the query gets longer.
 */
package app.customer2;

import autocomplete.SuggestionSource;

import java.util.Vector;

import uteis.CollatorSorter;

class AllSuggestionSource implements SuggestionSource {
  @Override
  public Vector searchItems(String text) {
    Vector ret = new Vector();
    Vector allItems = DaoCliProf.listAllSorted();

    if (allItems != null) {
      for (int i = 0; i < allItems.size(); i++) {
        String str = (String) allItems.get(i);

        if (str != null) {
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
    return DaoCliProf.listAllSorted();
  }

  /**
   * Both sides are accent-stripped first. Under 3 characters only a prefix counts, at exactly 3 a
   * prefix or a word start after a space, and from 4 any substring: "ria" misses "maria" but
   * "aria" hits it.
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
