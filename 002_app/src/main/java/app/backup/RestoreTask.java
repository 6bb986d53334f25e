/*
 * Background task that restores a backup file chosen by the user. Incremental files go to
 * Backup.restoreBkpx and all others to Backup.restoreBackup, both with the flag true. On success
 * the main frame restarts. A false result shows an error, stops the PostgreSQL server, releases
 * the single-instance lock, flushes the library store and exits with status 0. Exceptions raised
 * during the restore are mapped by type to specific error dialogs.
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

import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;

import java.io.File;

import javax.swing.JOptionPane;

final class RestoreTask extends BackgroundTask {
    final File file;

    RestoreTask(File file){
        this.file = file;
    }

    public Boolean runRestore(){
        ProgressState.setTitle("Restaurando Backup");
        ProgressState.setSubtitle(file.getName());
        ProgressState.setStatus("Por favor, aguarde...");
        // Title, subtitle and status are set before the blocking restore, so the progress window
        // names the file being restored.
        return Backup.matchesExtension(file, Backup.incrementalExtension) ? Backup.restoreBkpx(file, true) : Backup.restoreBackup(file, true);
    }

    @Override
    public void onError(Exception ex){
        ProgramLog.logException(ex, "Erro ao tentar restaurar backup.");
        // The specific exception types are checked first and the generic message comes last. The
        // outdated-version text is the only case passed false as the second argument.
        if (ex instanceof CreateDatabaseException){
            ErrorDialogs.showError(ErrorDialogs.DB_CONNECT_ERROR, true);
        } else if (ex instanceof DataAccessException){
            ErrorDialogs.showError(ex.getMessage(), true);
        } else if (ex instanceof OutdatedVersionException){
            ErrorDialogs.showError("Existe uma versão mais atual do programa que você\ndeve baixar e instalar.\n\n" + "Para isto, basta acessar o site www.salon-system.example e\n"
                    + "clicar no botão \"Teste Grátis\" e baixar o sistema.\n\n" + "Todos os dados do salão serão mantidos após\n" + "a instalação da nova versão.", false);
        } else if (ex instanceof DeleteDatabaseException){
            ErrorDialogs.showError(ErrorDialogs.DB_RESET_ERROR, true);
        } else {
            ErrorDialogs.showError("Erro desconhecido ao tentar inicializar ou criar o banco de dados.", true);
        }
    }

    protected void handleResult(Boolean result){
        if (result.booleanValue()){
            MainFrame.restart();
        } else {
            MessageDialogs.showMessage("Houve um erro ao tentar restaurar o backup.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            // The error dialog comes first; the server stop, lock release and flush all happen
            // before System.exit ends the process.
            PostgresServer.stopServidorPostgres();
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
        }
    }

    @Override
    protected void handleResult(Object result){
        this.handleResult((Boolean) result);
    }

    @Override
    public Object computeResult(){
        return runRestore();
    }
}
