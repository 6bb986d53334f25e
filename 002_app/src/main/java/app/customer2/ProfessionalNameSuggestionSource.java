/*
 * Suggests distinct client names taken from the appointments of open sales in SaleRepository. The
 * sales are read again on every call and the names are sorted with CollatorSorter.sort.
 * searchItems filters the names through matchesPrefix; getAllItems returns every name.
 */
package app.customer2;

import autocomplete.SuggestionSource;

import app.sales.AgendaItem;
import app.sales.Sale;
import app.sales.SaleRepository;

import java.util.Vector;

import uteis.CollatorSorter;

class ProfessionalNameSuggestionSource implements SuggestionSource {
  final boolean includeInactive;

  ProfessionalNameSuggestionSource(boolean includeInactive) {
    this.includeInactive = includeInactive;
  }

  @Override
  public Vector searchItems(String text) {
    Vector ret = new Vector();
    // includeInactive is passed inverted: true calls listOpenSales(false) and false calls
    // listOpenSales(true).
    Vector allItems =
        includeInactive
            ? SaleRepository.listOpenSales(false)
            : SaleRepository.listOpenSales(true);

    if (allItems != null) {
      for (int i = 0; i < allItems.size(); i++) {
        // Each entry is cast to AgendaItem. Entries with no appointment or no client name are
        // skipped, and repeated names are dropped before sorting.
        Sale sale = ((AgendaItem) allItems.get(i)).getAppointment();

        if ((sale != null) && (sale.getClientName() != null)) {
          if (matchesPrefix(text, sale.getClientName())
              && (!ret.contains(sale.getClientName()))) {
            ret.add(sale.getClientName());
          }
        }
      }
    }

    CollatorSorter.sort(ret);

    return ret;
  }

  @Override
  public Vector getAllItems() {
    Vector ret = new Vector();
    Vector allItems =
        includeInactive
            ? SaleRepository.listOpenSales(false)
            : SaleRepository.listOpenSales(true);

    if (allItems != null) {
      for (int i = 0; i < allItems.size(); i++) {
        Sale sale = ((AgendaItem) allItems.get(i)).getAppointment();

        if ((sale != null) && (sale.getClientName() != null)) {
          if (!ret.contains(sale.getClientName())) {
            ret.add(sale.getClientName());
          }
        }
      }
    }

    CollatorSorter.sort(ret);

    return ret;
  }

  /**
   * Accent-insensitive test on the stripped forms. Under 3 characters needs a prefix, exactly 3 a
   * prefix or a match right after a space, and 4 or more any substring: "ana" matches "maria ana"
   * but "an" does not.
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
