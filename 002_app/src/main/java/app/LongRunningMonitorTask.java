/*
 * Background task started by HalfDayBackupLoop. It makes an automatic backup, copies it into
 * lib/aa.dat with BackupManager.copyToAaDat, then renames aa.dat to bb.dat. Failures are logged
 * and end the task quietly, except a failed rename, which informs the user and closes the program.
 * onFinished clears BackgroundTasks.backupRunning so the loop can schedule the next run.
 */
package app;

import javax.swing.JOptionPane;

import app.backup.BackupManager;
import app.error.DataAccessException;
import logging.ProgramLog;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;

class LongRunningMonitorTask extends BackgroundTask {

    final HalfDayBackupLoop task;

    LongRunningMonitorTask(HalfDayBackupLoop task) {
        this.task = task;
    }

    @Override
    public Object computeResult() throws DataAccessException {
        return notifySuccess();
    }

    public Void notifySuccess() throws DataAccessException {

        ProgressState.setStatus("<html>O programa ficou aberto durante muito tempo.<br>Por favor, aguarde enquanto o sistema realiza<br>algumas operações necessárias.</html>");

        // Later steps run only if the backup file was created and exists.
        java.io.File autoBkp = BackupManager.createAutoBackup();
        if (autoBkp != null && autoBkp.exists()) {

            java.io.File aa = new java.io.File(AppConfig.baseDir, "lib/aa.dat");
            java.io.File bb = new java.io.File(AppConfig.baseDir, "lib/bb.dat");

            boolean comprimiu = BackupManager.copyToAaDat(autoBkp);

            // Any aa.dat left behind by the failed copy is deleted.
            if (!comprimiu) {
                ProgramLog.log("Não foi possível transformar autoBkp em aa na ThreadMonitoraAbertoAMuitoTempo");
                if (aa.exists()) {
                    aa.delete();
                }
                return null;
            } else {

                if (aa.exists()) {

                    // archiveDataFiles is called before aa.dat is renamed to bb.dat.
                    BackupManager.archiveDataFiles();

                    // Success needs both a successful rename and an existing bb.dat. Otherwise the
                    // user is told and MainFrame.exit(true, false) is called.
                    if (!aa.renameTo(bb) || !bb.exists()) {
                        ProgramLog.log("Não foi possível renomear aa para bb na ThreadMonitoraAbertoAMuitoTempo.");
                        MessageDialogs.showMessage("Houve um erro ao tentar realizar um backup automático\ndepois que o computador ficou muito tempo aberto.\nO Salão Plus será fechado automaticamente. Aguarde o\nprocesso e depois tente abrir o Salão Plus novamente.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                        MainFrame.exit(true, false);
                    }
                }

                // Also reached when aa.dat is absent after a reported copy success.
                ProgramLog.log("Sucesso na execução da ThreadMonitoraAbertoAMuitoTempo.");
            }
        } else {
            ProgramLog.log("Não foi possível criar AutoBkp na ThreadMonitoraAbertoAMuitoTempo");
        }

        return null;
    }

    @Override
    public void onError(Exception t) {

        ProgramLog.logException(t, "Exceção em inicializaThreadMonitoraAbertoAMuitoTempo().");
    }

    @Override
    protected void onFinished() {
        BackgroundTasks.backupRunning = false;
    }
}
