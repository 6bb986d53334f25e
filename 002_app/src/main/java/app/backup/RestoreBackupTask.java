/*
 * Runs restoreBackup for one chosen file as a BackgroundTask, always asking for a backup of the
 * current data first. runRestore fills the progress title, subtitle and status, handleResult
 * passes the boolean to onRestoreDone, and exceptions go to onError.
 */
package app.backup;

import app.ErrorDialogs;
import app.MainFrame;
import app.database.PostgresServer;
import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import logging.ProgramLog;
import uteis.SingleInstanceLock;

import java.io.File;

import javax.swing.JOptionPane;

final class RestoreBackupTask extends BackgroundTask {

    final File backupFile;

    RestoreBackupTask(File backupFile) {
        this.backupFile = backupFile;
    }

    @Override
    public Object computeResult() throws DataAccessException {
        return runRestore();
    }

    @Override
    protected void handleResult(Object result) {
        onRestoreDone((Boolean) result);
    }

    /**
     * Picks the error dialog by exception type: DataAccessException shows its own message, and any
     * type not listed falls to a generic database message. OutdatedVersionException is the only
     * branch that passes false.
     */
    @Override
    public void onError(Exception e) {
        ProgramLog.logException(e, "Erro ao tentar restaurar backup.");
        if (e instanceof CreateDatabaseException) {
            ErrorDialogs.showError(ErrorDialogs.DB_CONNECT_ERROR, true);
        } else if (e instanceof DataAccessException) {
            ErrorDialogs.showError(e.getMessage(), true);
        } else if (e instanceof OutdatedVersionException) {
            ErrorDialogs.showError("Existe uma versão mais atual do programa que você\n"
                    + "deve baixar e instalar.\n\nPara isto, basta acessar o site www.salonsuite.example e\n"
                    + "clicar no botão \"Teste Grátis\" e baixar o sistema.\n\nTodos os dados do salão serão mantidos após\n"
                    + "a instalação da nova versão.", false);
        } else if (e instanceof DeleteDatabaseException) {
            ErrorDialogs.showError(ErrorDialogs.DB_RESET_ERROR, true);
        } else {
            ErrorDialogs.showError("Erro desconhecido ao tentar inicializar ou criar o banco de dados.", true);
        }
    }

    public Boolean runRestore() throws DataAccessException {

        ProgressState.setTitle("Restaurando Backup");
        ProgressState.setSubtitle(backupFile.getName());
        ProgressState.setStatus("Por favor, aguarde...");
        return BackupManager.restoreBackup(backupFile, true);
    }

    /**
     * Success calls MainFrame.restart(); failure shows a message, then stops the database server,
     * releases the single-instance lock, flushes LibraryDataStore and exits the process.
     */
    protected void onRestoreDone(Boolean restored) {
        if (restored) {
            MainFrame.restart();
        } else {
            MessageDialogs.showMessage("Houve um erro ao tentar restaurar o backup.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            PostgresServer.stopServidorPostgres();
            SingleInstanceLock.releaseLock();
            uteis.LibraryDataStore.flush();
            System.exit(0);
        }
    }
}
