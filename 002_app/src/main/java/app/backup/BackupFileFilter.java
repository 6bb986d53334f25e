/*
 * Accepts folders and any file that BackupManager.hasExtension matches for "bkpx" or "bkp", so the
 * backup chooser lists only backup files.
 */
package app.backup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class BackupFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        } else if (BackupManager.hasExtension(f, "bkpx")) {
            return true;
        } else {
            return BackupManager.hasExtension(f, "bkp");
        }
    }

    @Override
    public String getDescription() {
        return "Arquivos Backup";
    }

}
