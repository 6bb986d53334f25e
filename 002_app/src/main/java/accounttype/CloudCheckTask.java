/*
 * Checks online for an existing backup of the new Administrator, then either offers to restore it
 * or saves the account and opens the login screen. InitialSetupDialog.submit starts this task with
 * the User built from its form. computeResult asks CloudBackup about that user, and handleResult
 * passes the value, cast to Short, to onCheckResult. Code 1 can hand off to CloudRestoreTask, and
 * code 2 can reopen the flow in RecoverDataDialog. Any other value, or the "start empty" choice,
 * saves the user through AccountDao, calls back owner.saveAdminLocally, disposes the owner and
 * shows the login screen. Exceptions are only logged.
 */
package accounttype;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.UsageLogSender;
import app.ErrorDialogs;
import logging.ProgramLog;
import app.backup.CloudBackup;
import app.database.VariableStore;
import app.swing.MessageDialogs;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import app.ui2.TaskOverlay;

class CloudCheckTask extends BackgroundTask {
	/**
	 * The Administrator built from the setup form; CloudRestoreTask reads its CPF, email and
	 * password through its parent reference.
	 */
	final User user;
	final InitialSetupDialog owner;

	CloudCheckTask(InitialSetupDialog owner, User user) {
		this.owner = owner;
		this.user = user;
	}
	
	/**
	 * When the owner already found local backups, no online query is made and null is returned, so
	 * onCheckResult goes straight to saving the user. Otherwise the result is CloudBackup's code
	 * for this CPF, email and formatted password.
	 */
	public Short checkCloudBackup() {
		if (!owner.cloudBackupExists) {
			ProgressState.setStatus("Verificando se já existe cadastro na internet...");
			return CloudBackup.checkBackupExists(user.getCpf(), user.getEmail(), user.getPasswordFormatted());
		} else return null;
	}
	
	protected void onCheckResult(Short result) {
		if (result != null) {
			// código 1: oferece baixar e restaurar o backup; código 2: oferece abrir o painel do cliente
			if (result == 1) {
				// With custom options, showOptionDialog returns the chosen index. Index 0
				// (YES_OPTION) means restore; index 1 skips both returns and falls through to
				// saving the user with an empty database.
				String[] options = {"<html><div align=center>Restaurar último<br>backup salvo</div></html>",
						"<html><div align=center>Iniciar com banco<br>de dados vazio</div></html>"};
				final int n = JOptionPane.showOptionDialog(MessageDialogs.getOwnerFrame(),
						"<html><body style='width: 360px'>Deseja iniciar um banco de dados "
						+ "vazio ou restaurar o último backup salvo na internet?"
						+ "<font color=#808080> <br><br> <b>Observação:</b> Se recuperar os dados em um novo computador, os dados não serão sincronizados. "
						+ "Ou seja, se cadastrar algo em um dos computadores, este cadastro não aparecerá no outro."
						+ " Haverá dois bancos de dados independentes. Se quiser passar os dados de um computador para outro, "
						+ "utilize a funcionalidade de fazer e restaurar backups, que fica no menu \"Sistema -> Backup e Dados\".<br>&nbsp;</font></body></html>",
						"Mensagem",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

				// Closing the message saves nothing and leaves the setup dialog open, so the user
				// can submit again.
				if (n == JOptionPane.CLOSED_OPTION) return;
				else if (n == JOptionPane.YES_OPTION) {
					// The user is not saved on this path; the restore task takes over and reaches
					// user and owner through this task.
					TaskOverlay.showTask(owner, new CloudRestoreTask(this));
					return;
				}
				
			} else if (result == 2) {
				String[] options = {"<html><div align=center>Restaurar último<br>backup salvo</div></html>",
						"<html><div align=center>Iniciar com banco<br>de dados vazio</div></html>"};
				final int n = JOptionPane.showOptionDialog(MessageDialogs.getOwnerFrame(),
						"<html><body style='width: 360px'>Deseja iniciar um banco de dados "
						+ "vazio ou restaurar o último backup salvo na internet?"
						+ "<font color=#808080> <br><br> <b>Observação:</b> Se recuperar os dados em um novo computador, os dados não serão sincronizados. "
						+ "Ou seja, se cadastrar algo em um dos computadores, este cadastro não aparecerá no outro."
						+ " Haverá dois bancos de dados independentes. Se quiser passar os dados de um computador para outro, "
						+ "utilize a funcionalidade de fazer e restaurar backups, que fica no menu \"Sistema -> Backup e Dados\".<br>&nbsp;</font></body></html>",
						"Mensagem",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

				if (n == JOptionPane.CLOSED_OPTION) {
					return;
				} else if (n == JOptionPane.YES_OPTION) {
					// Code 2 path: the setup dialog closes and recovery opens prefilled with the
					// raw password from getPassword, not the formatted one sent to CloudBackup.
					owner.dispose();
					new RecoverDataDialog(owner.firstRun, user.getEmail(), user.getCpf(), user.getPassword()).setVisible(true);
					return;
				}
				
			}
		}
		
		// Reached for null, for any code other than 1 or 2, and for "start empty". Only a positive
		// return from saveUser counts as success; otherwise an error is shown and the dialog stays
		// open.
		if (AccountDao.saveUser(user) > 0) {
			owner.saveAdminLocally();
	
			VariableStore.updateTimestamp48();
			UsageLogSender.startUsageLogThread();
	
			owner.dispose();
			MainFrame.showLoginScreen(owner.firstRun);
		} else ErrorDialogs.showError("Não foi possível inserir o usuário Administrador.",
				true);
	}
	
	@Override
	public void onError(Exception t) {
		ProgramLog.logException(t, "Exceção ao consultar backup na nuvem");
	}

	@Override
	protected void handleResult(Object result) {
		// A null result casts cleanly and is handled as "no backup".
		onCheckResult((Short) result);
	}

	@Override
	public Object computeResult() {
		return checkCloudBackup();
	}
}
