package app.backup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class BackupFileChooserFilter extends FileFilter {

    @Override
    public boolean accept(File f){
        if (f.isDirectory())
            return true;
        String name = f.getName();
        String suf = name.substring(name.lastIndexOf(".") + 1, name.length());
        String mush = name.substring(name.lastIndexOf("-") + 1, name.length());
        // Full backups are checked by content, incremental ones by name only
        if ((suf == null || !suf.equalsIgnoreCase(Backup.backupExtension))
                && (mush == null
                        || (!mush.equalsIgnoreCase(Backup.backupExtension) && (!mush.startsWith(Backup.backupExtension + " (") || !mush.endsWith(")") || mush.length() > 9)))){
            if ((suf != null && suf.equalsIgnoreCase(Backup.incrementalExtension))
                    || (mush != null && (mush.equalsIgnoreCase(Backup.incrementalExtension)
                            || (mush.startsWith(Backup.incrementalExtension + " (") && mush.endsWith(")") && mush.length() <= 10))))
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
