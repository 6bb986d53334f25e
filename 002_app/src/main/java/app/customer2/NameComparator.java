/*
 * Orders strings by plain String.compareTo of their CollatorSorter.removeAccents forms; compare
 * fails the cast on any non-String argument.
 */
package app.customer2;

import java.util.Comparator;

import uteis.CollatorSorter;

final class NameComparator implements Comparator {
  public int compareNames(String s1, String s2) {
    return CollatorSorter.removeAccents(s1).compareTo(CollatorSorter.removeAccents(s2));
  }

  @Override
  public int compare(Object s1, Object s2) {
    return compareNames((String) s1, (String) s2);
  }
}
