/*
 * Orders files by last-modified time, oldest first; files with equal times compare as equal.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByModified((File) o1, (File) o2);
    }

    public int compareByModified(File o1, File o2) {
        long m1 = o1.lastModified();
        long m2 = o2.lastModified();
        return m1 < m2 ? -1
                : m1 == m2 ? 0 : 1;
    }
}
