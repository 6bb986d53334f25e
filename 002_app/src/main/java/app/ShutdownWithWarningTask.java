/*
 * A BackgroundTask that shuts the program down while warning the user not to power off.
 * computeResult marks MainFrame.loaded, sends the usage log, backs up, stops the database server,
 * releases the instance lock, flushes LibraryDataStore and exits. Every path, including the catch
 * block and onError, ends in System.exit(0), so the return values are never used. The failure
 * paths skip the backup and call stopServidorPostgres(true).
 */
package app;

import java.io.File;

import app.backup.BackupManager;
import app.database.PostgresServer;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.Uteis;

final class ShutdownWithWarningTask extends BackgroundTask {
    final boolean createAutoBackup;

    ShutdownWithWarningTask(boolean createAutoBackup) {
        this.createAutoBackup = createAutoBackup;
    }

    @Override
    public Object computeResult() {
        try {
            ProgressState.setStatus("<html><div style='text-align: center;'><span style='font-weight: bold; color: #AA0000;'>Não desligue</span> o computador,<br>ou poderá danificar o banco de dados</html>");
            // Once loaded is set, MainWindowCloseListener ignores further clicks on the close
            // button.
            MainFrame.loaded = true;
            UsageLogSender.sendUsageLogAsync();
            backupSystem();
            // shuttingDown is set before the server stops, so InterferenceMonitor does not treat
            // the stopping server as a failed connection.
            PostgresServer.shuttingDown = true;
            MainFrame.startBackgroundTask(120000L);
            PostgresServer.stopServidorPostgres();
            // Outside the dev environment, the 4 s pause comes before the lock is released and the
            // process exits.
            if (!AppConfig.isDevEnv) {
                Uteis.sleep(4000L);
            }

            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
            return null;
        } catch (Exception e) {
            PostgresServer.shuttingDown = true;
            PostgresServer.stopServidorPostgres(true);
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
            return null;
        }
    }

    /**
     * When createAutoBackup is false, copyToAaDat receives null instead of a zip file.
     */
    private void backupSystem() {
        File zipBackupFile = null;
        if (this.createAutoBackup) {
            zipBackupFile = BackupManager.createAutoBackup();
        }

        BackupManager.copyToAaDat(zipBackupFile);
    }

    @Override
    public void onError(Exception error) {
        PostgresServer.shuttingDown = true;
        PostgresServer.stopServidorPostgres(true);
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        System.exit(0);
    }
}
