/*
 * Orders database directories ascending by the number in their names, for use by Arrays.sort.
 */
package app;

import uteis.Uteis;

final class DbDirectoryComparator implements java.util.Comparator {

    /**
     * Null or non-numeric names compare as equal (0); otherwise the sign of the difference is
     * returned, so 12 against 7 gives 1.
     */
    public int compareDirs(java.io.File f1, java.io.File f2) {

        if (f1 == null || f2 == null || !Uteis.isNumeric(f1.getName()) || !Uteis.isNumeric(f2.getName())) {
            return 0;
        }

        long number1 = Long.parseLong(f1.getName());
        long number2 = Long.parseLong(f2.getName());

        long diff = number1 - number2;

        return (diff > 0 ? 1 : (diff < 0 ? -1 : 0));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDirs((java.io.File) o1, (java.io.File) o2);
    }
}
