/*
 * Background task that writes a full backup to the chosen file and reports the outcome in a dialog
 * over the main frame. computeResult runs runBackup, and handleResult(Object) casts the Boolean
 * and forwards it to the typed overload. An exception goes to onError, which logs it and shows the
 * same failure text that a false result produces.
 */
package app.backup;

import app.MainFrame;
import app.error.ServiceException;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;

import logging.ProgramLog;

import java.io.File;

import javax.swing.JOptionPane;

final class BackupTask2 extends BackgroundTask {
    final File file;

    BackupTask2(File file){
        this.file = file;
    }

    /**
     * The status is set before the blocking backup call, so it is on screen while the file is
     * being written.
     */
    public Boolean runBackup() throws ServiceException{
        ProgressState.setStatus("Fazendo backup...");
        return Backup.createBackupFile(file);
    }

    @Override
    public void onError(Exception ex){
        ProgramLog.logException(ex, "Não foi possivel gerar o backup: " + file.getName() + ".");
        MessageDialogs.showMessage(MainFrame.mainFrame, "Não foi possivel gerar o backup: " + file.getName() + ".", "Mensagem",
                JOptionPane.ERROR_MESSAGE);
    }

    protected void handleResult(Boolean result){
        if (result){
            MessageDialogs.showMessage(MainFrame.mainFrame, "Backup gerado com sucesso.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        } else {
            MessageDialogs.showMessage(MainFrame.mainFrame, "Não foi possivel gerar o backup: " + file.getName() + ".", "Mensagem", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected void handleResult(Object result){
        this.handleResult((Boolean) result);
    }

    @Override
    public Object computeResult() throws ServiceException{
        return runBackup();
    }
}
