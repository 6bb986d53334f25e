/*
 * Background task that checks for a cloud backup matching the recovery dialog's CPF, email and
 * password, then downloads and restores it and reports the outcome on the dialog. runInBackground
 * delegates to computeResult, which yields a short status code. handleResult passes that code to
 * showResult, which picks a message or, on success, moves on to the login screen.
 */
package accounttype;

import java.io.File;

import javax.swing.JOptionPane;

import app.backup.BackupManager;
import app.backup.CloudBackup;
import app.error.DataAccessException;
import app.MainFrame;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import logging.ProgramLog;

class CloudRestoreWorker extends BackgroundTask {
	final RecoverDataDialog dialog;

	CloudRestoreWorker(RecoverDataDialog dialog) {
		this.dialog = dialog;
	}

	public Short computeResult() throws DataAccessException {
		ProgressState.setStatus("Verificando email e CPF na internet...");

		User user = dialog.buildUser();
		short ret = CloudBackup.checkBackupExists(user.getCpf(), user
				.getEmail(), user.getPasswordFormatted());

		// 1: existe backup na nuvem
		if (ret == 1) {
			ProgressState.setStatus("Baixando último backup da internet...");
			File downloadedFile = CloudBackup.downloadBackup(user.getCpf(), user
					.getEmail(), user.getPasswordFormatted());

			ProgressState.setStatus("Restaurando último backup...");
			// A missing download and a failed restore are both reported as code 6, and a
			// successful restore becomes 5.
			if (downloadedFile == null || !BackupManager.restoreBackup(downloadedFile, false)) {
				return (short) 6;
			} else {
				return (short) 5;
			}
		}
		
		// Any code other than 1 from the existence check, such as 2, 3 or 4, is passed through
		// unchanged for showResult to explain.
		return ret;
	}

	@Override
	public void onError(Exception ex) {
		ProgramLog.logException(ex, "Exceção ao restaurar último backup da nuvem");
	}

	protected void showResult(Short result) {
		// A null result maps to -1 and so falls through to the generic error message.
		short iresult = (result != null ? result.shortValue() : -1);

		// 5: backup restaurado
		if (iresult == 5) {
			MainFrame.setCurrentUserById(1);
			dialog.dispose();
			MainFrame.showLoginScreen(dialog.firstRun);
		} else if (iresult == 6) {
			MessageDialogs.showMessage("Falha ao restaurar backup da internet.");
		} else if (iresult == 2) {
			JOptionPane.showMessageDialog(dialog, "Senha inválida.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			// After a rejected password the field is selected and refocused so it can be retyped
			// at once.
			dialog.passwordField.selectAll();
			dialog.passwordField.requestFocus();
		} else if (iresult == 3) {
			JOptionPane.showMessageDialog(dialog, "Não existe backup na nuvem para o CPF ou Email informados.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		} else if (iresult == 4) {
			JOptionPane.showMessageDialog(dialog, "Não foi possível acessar o servidor para verificar "
					+ "se existe backup na nuvem.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(dialog, "Erro ao tentar recuperar dados.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	protected void handleResult(Object result) {
		showResult((Short) result);
	}

	public Object runInBackground() throws DataAccessException {
		return computeResult();
	}
}
