package logging;

import java.io.File;
import java.util.Comparator;

/**
 * Comparador de arquivos pela data da ultima modificacao
 *
 */
final class FileAgeComparator implements Comparator<Object> {

    /**
     * Orders by lastModified so that older files sort first; equal times give 0.
     */
    public int compareByModified(File f1, File f2) //returns negative if f1 is older
    {
        return f1.lastModified() < f2.lastModified() ? -1 : f1.lastModified() == f2.lastModified() ? 0 : 1;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Accepts Object, so any element that is not a File throws ClassCastException.
        return compareByModified((File) arg0, (File) arg1);
    }
}
