/*
 * Swing file-chooser filter that shows every directory plus files whose name ends in the full or
 * incremental backup extension. The extension can come after the last dot or after the last dash,
 * and may carry a copy suffix such as " (2)". Names that match a full-backup form are handed to
 * Backup.isBackupFile to decide.
 */
package app.backup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class BackupFileChooserFilter extends FileFilter {

    @Override
    public boolean accept(File f){
        if (f.isDirectory())
            return true;
        String name = f.getName();
        // lastIndexOf gives -1 when there is no dot, so the +1 makes this the whole name; the same
        // holds for the dash on the next line.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
        String afterDash = name.substring(name.lastIndexOf("-") + 1, name.length());
        // Full backups are checked by content, incremental ones by name only
        if ((extension == null || !extension.equalsIgnoreCase(Backup.backupExtension))
                && (afterDash == null
                        || (!afterDash.equalsIgnoreCase(Backup.backupExtension) && (!afterDash.startsWith(Backup.backupExtension + " (") || !afterDash.endsWith(")") || afterDash.length() > 9)))){
            // Reached only when the name fits no full-backup form; here the copy-suffix form may
            // take up to 10 characters after the dash instead of 9.
            if ((extension != null && extension.equalsIgnoreCase(Backup.incrementalExtension))
                    || (afterDash != null && (afterDash.equalsIgnoreCase(Backup.incrementalExtension)
                            || (afterDash.startsWith(Backup.incrementalExtension + " (") && afterDash.endsWith(")") && afterDash.length() <= 10))))
                return true;
            return false;
        }
        return Backup.isBackupFile(f);
    }

    @Override
    public String getDescription(){
        return "Arquivos Backup";
    }
}
