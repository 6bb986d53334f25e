/*
 * Runs makeBackup for one chosen file as a BackgroundTask and reports the outcome to the user.
 * computeResult sets the progress status and returns makeBackup's boolean, which handleResult
 * passes to onBackupDone for a success or failure message; a thrown exception goes to onError,
 * which logs it and shows the same failure message.
 */
package app.backup;

import app.error.ServiceException;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import logging.ProgramLog;
import app.MainFrame;

import java.io.File;

import javax.swing.JOptionPane;

final class CreateBackupTask extends BackgroundTask {

    final File backupFile;

    CreateBackupTask(File backupFile) {
        this.backupFile = backupFile;
    }

    @Override
    public Object computeResult() throws ServiceException {
        return runBackup();
    }

    @Override
    public void onError(Exception e) {
        ProgramLog.logException(e, "Não foi possivel gerar o backup: " + backupFile.getName() + ".");
        MessageDialogs.showMessage(MainFrame.mainFrame, "Não foi possivel gerar o backup: " + backupFile.getName() + ".", "Mensagem", JOptionPane.ERROR_MESSAGE);
    }

    public Boolean runBackup() throws ServiceException {
        ProgressState.setStatus("Fazendo backup...");
        return BackupManager.makeBackup(backupFile);
    }

    @Override
    protected void handleResult(Object result) {
        // The cast holds because computeResult only returns runBackup's Boolean.
        Boolean result1 = (Boolean)result;
        onBackupDone(result1);
    }

    protected void onBackupDone(Boolean backuped) {
        if (backuped) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Backup gerado com sucesso.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        } else {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Não foi possivel gerar o backup: " + backupFile.getName() + ".", "Mensagem", JOptionPane.ERROR_MESSAGE);
        }
    }
}
