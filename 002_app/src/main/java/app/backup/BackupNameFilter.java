/*
 * Selects directory entries whose name starts with "nu" or "js"; CloudBackup deletes these before
 * each dump.
 */
package app.backup;

import java.io.File;
import java.io.FilenameFilter;

final class BackupNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name){
        return name.startsWith("nu") || name.startsWith("js");
    }
}
