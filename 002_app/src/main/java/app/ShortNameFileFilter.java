package app;

import java.io.File;
import java.io.FileFilter;

/**
 * Example: "ab12.txt" becomes "ab.txt", which is 6 characters and is rejected.
 */
final class ShortNameFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        // Accepts files whose name has fewer than 5 characters besides digits
        String nameWithoutDigits = file.getName().replaceAll("\\d", "");
        return nameWithoutDigits.length() < 5;
    }
}
