/*
 * Downloads the latest cloud backup for the user held by a CloudCheckTask and restores it. Success
 * sets the current user to id 1, disposes the setup dialog and shows the login screen with its
 * firstRun flag. Failure only shows a message and leaves the setup dialog open.
 */
package accounttype;

import java.io.File;

import app.MainFrame;
import logging.ProgramLog;
import app.backup.BackupManager;
import app.backup.CloudBackup;
import app.error.DataAccessException;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;

class CloudRestoreTask extends BackgroundTask {
	final CloudCheckTask parent;

	CloudRestoreTask(CloudCheckTask parent) {
		this.parent = parent;
	}
	
	public Boolean restoreLatestBackup() throws DataAccessException {
		ProgressState.setStatus("Baixando último backup da internet...");
		
		final File backup = CloudBackup.downloadBackup(parent.user.getCpf(), parent.user.getEmail(), parent.user.getPasswordFormatted());
		
		ProgressState.setStatus("Restaurando último backup...");
		// A null download short-circuits, so restoreBackup is never called with null, and FALSE is
		// returned.
		return backup != null && BackupManager.restoreBackup(backup, false) ? Boolean.TRUE : Boolean.FALSE;
	}
	
	@Override
	public void onError(Exception e) {
		ProgramLog.logException(e, "Exceção ao restaurar último backup da nuvem");
	}
	
	protected void onRestoreResult(Boolean result) {
		if (result != null && result) {
			MainFrame.setCurrentUserById(1);
			parent.owner.dispose();
			MainFrame.showLoginScreen(parent.owner.firstRun);
		} else MessageDialogs.showMessage("Falha ao restaurar backup da internet.");
	}

	@Override
	protected void handleResult(Object result) {
		onRestoreResult((Boolean) result);
	}

	@Override
	public Object computeResult() throws DataAccessException {
		return restoreLatestBackup();
	}
}
