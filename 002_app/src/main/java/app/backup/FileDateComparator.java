/*
 * Orders files by last-modified time, oldest first; equal times, including two missing files that
 * both report 0, compare equal.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

final class FileDateComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2){
        return compareByDate((File) o1, (File) o2);
    }

    public int compareByDate(File f1, File f2){
        return f1.lastModified() < f2.lastModified() ? -1 : f1.lastModified() == f2.lastModified() ? 0 : 1;
    }
}
