/*
 * Compares table names by their index in a fixed list. Known names sort by position, so indices 3
 * and 7 give -4. An unknown name sorts after every known one, and two unknown names compare equal.
 */
package app.backup;

import java.util.ArrayList;
import java.util.Comparator;

final class TableOrderComparator implements Comparator {
    final ArrayList tableOrder;

    TableOrderComparator(ArrayList tableOrder){
        this.tableOrder = tableOrder;
    }

    @Override
    public int compare(Object o1, Object o2){
        return compareByOrder((String) o1, (String) o2);
    }

    public int compareByOrder(String s1, String s2){
        int p1 = tableOrder.indexOf(s1);
        int p2 = tableOrder.indexOf(s2);
        return p1 < 0 ? (p2 < 0 ? 0 : 1) : p2 < 0 ? -1 : p1 - p2;
    }
}
