package app;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import accounttype.AccountDao;
import accounttype.InitialSetupDialog;
import accounttype.User;
import app.database.PostgresServer;
import app.database.VariableStore;
import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.UpdateException;
import app.ui2.BackgroundTask;
import app.ui2.ProgressState;
import logging.ProgramLog;
import updateVersion.UpdateChecker;

/**
 * Startup task that startApplication attaches to the TaskFrame: applies an update already
 * downloaded, brings up the database with the salon's data and the pending schema updates, starts
 * the download of the next update, then opens the first-run setup or the login, and the main window.
 */
public class PanelController extends BackgroundTask
{
    final boolean skipChecks;

    PanelController(boolean skipChecks)
    {
        this.skipChecks = skipChecks;
    }

    @Override
    public Object computeResult() throws DataAccessException
    {
        // checkAndUpdate ends the program when a downloaded update is waiting to be installed.
        UpdateChecker checker = new UpdateChecker();
        checker.checkAndUpdate();
        ProgressState.setStatus("Iniciando banco de dados...");
        try
        {
            if (!PostgresServer.criarBancoECarregarDadosDoUsuario(true))
            {
                throw new DataAccessException(ErrorDialogs.DB_CONNECT_ERROR);
            }
            new Updater(null).applyUpdates();
            // Marks the start as done, which the scheduled backups and the connection checks wait for.
            PostgresServer.executouStartEspecial = true;
        }
        catch (CreateDatabaseException | UpdateException e)
        {
            ProgramLog.logException(e, "Exceção ao iniciar o banco de dados.");
            throw new DataAccessException(ErrorDialogs.DB_CONNECT_ERROR);
        }
        new Thread(new UpdateTask(this, checker)).start();
        return null;
    }

    @Override
    protected void onSuccess()
    {
        // Without the Administrador account this is the first run: the setup window creates it and
        // then opens the login screen itself.
        if (AccountDao.findUser(1) == null)
        {
            new InitialSetupDialog(true).setVisible(true);
            return;
        }
        if (!VariableStore.isOptionFlag37())
        {
            MainFrame.setCurrentUserById(1);
        }
        else if (!login())
        {
            MainFrame.exit(false, false);
            return;
        }
        MainFrame.showLoginScreen(skipChecks);
    }

    // Asks for login and password until they match a user; false when the user gives up.
    private boolean login()
    {
        JTextField loginField = new JTextField("Administrador", 15);
        JPasswordField passwordField = new JPasswordField(15);
        Object[] fields = { "Login:", loginField, "Senha:", passwordField };
        while (JOptionPane.showConfirmDialog(null, fields, "Acesso", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            User user = AccountDao.findUserByLogin(loginField.getText().trim());
            String password = user == null || user.getPassword() == null ? "" : user.getPassword();
            if (user != null && password.equals(new String(passwordField.getPassword())))
            {
                MainFrame.setCurrentUser(user);
                return true;
            }
            JOptionPane.showMessageDialog(null, "Login ou senha incorretos.", "Mensagem", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    @Override
    public void onError(Exception error)
    {
        ErrorDialogs.showException(error, error.getMessage(), true);
    }
}
