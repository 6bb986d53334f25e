package app;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import accounttype.AccountDao;
import accounttype.InitialSetupDialog;
import accounttype.PasswordChangeDialog;
import accounttype.User;
import app.backup.CloudBackup;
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
    /**
     * Passed on to showLoginScreen once a user is set.
     */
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
            // A false result is reported with the same connection error as an exception.
            if (!PostgresServer.criarBancoECarregarDadosDoUsuario(true))
            {
                throw new DataAccessException(ErrorDialogs.DB_CONNECT_ERROR);
            }
            // Schema updates need the database up, and they run before the start is marked done.
            new Updater(null).applyUpdates();
            // Marks the start as done, which the scheduled backups and the connection checks wait for.
            PostgresServer.executouStartEspecial = true;
        }
        catch (CreateDatabaseException | UpdateException e)
        {
            ProgramLog.logException(e, "Exceção ao iniciar o banco de dados.");
            // The details go to the log; the user sees only the connection message.
            throw new DataAccessException(ErrorDialogs.DB_CONNECT_ERROR);
        }
        // The next update downloads on its own thread, so the startup does not wait for it.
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
        // With option flag 37 off, no login is asked and user 1 is signed in.
        if (!VariableStore.isOptionFlag37())
        {
            MainFrame.setCurrentUserById(1);
        }
        else if (!login())
        {
            // Giving up the login ends the program.
            MainFrame.exit(false, false);
            return;
        }
        MainFrame.showLoginScreen(skipChecks);
    }

    // Asks for login and password until they match a user; false when the user gives up. A user
    // with no password yet, or one who forgot it and types the code the server sent, chooses a
    // new one in PasswordChangeDialog, which sets the user once it is saved.
    private boolean login()
    {
        JTextField loginField = new JTextField("Administrador", 15);
        JPasswordField passwordField = new JPasswordField(15);
        Object[] fields = { "Login:", loginField, "Senha:", passwordField };
        Object[] options = { "OK", "Cancelar", "Esqueci a senha" };
        int choice;
        // OK (0) and "Esqueci a senha" (2) show the dialog again; Cancelar or closing it leaves
        // with false. The same fields are reused, so they keep their text between rounds.
        while ((choice = JOptionPane.showOptionDialog(null, fields, "Acesso", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0])) == 0 || choice == 2)
        {
            String typed = new String(passwordField.getPassword());
            User user = choice == 0 ? checkLogin(loginField.getText(), typed) : AccountDao.findUserByLogin(loginField.getText().trim());
            // A user let in by checkLogin only because no password is stored fails this test and
            // goes on to choose one.
            if (user != null && choice == 0 && !typed.isEmpty() && typed.equals(user.getPassword()))
            {
                MainFrame.setCurrentUser(user);
                return true;
            }
            // If PasswordChangeDialog is cancelled, the login dialog comes back.
            if (user != null && (choice == 0 || isResetCodeTyped(user)) && new PasswordChangeDialog(null, user).showDialog())
            {
                return true;
            }
            // After OK, a null user means a wrong login or password; after the reset option, an
            // unknown login.
            if (user == null)
            {
                JOptionPane.showMessageDialog(null, "Login ou senha incorretos.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            }
        }
        return false;
    }

    /**
     * The user that the typed login and password let in, or null. A user with no stored password
     * (new, or reset in Usuários) is let in with any, to choose one before entering.
     */
    public static User checkLogin(String login, String typed)
    {
        User user = AccountDao.findUserByLogin(login.trim());
        // A null stored password counts as empty.
        String password = user == null || user.getPassword() == null ? "" : user.getPassword();
        return user != null && (password.isEmpty() || password.equals(typed)) ? user : null;
    }

    // Forgotten password: the server e-mails a code to the user's e-mail and checks the one typed.
    private static boolean isResetCodeTyped(User user)
    {
        // The server answers "success" once the e-mail is sent, as it does for an upload.
        if (!"success".equalsIgnoreCase(CloudBackup.requestResetCode(user)))
        {
            JOptionPane.showMessageDialog(null, "Não foi possível enviar o código para o e-mail " + user.getEmail() + ".", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        String code = JOptionPane.showInputDialog(null, "Digite o código enviado para o e-mail " + user.getEmail() + ":", "Esqueci a senha", JOptionPane.QUESTION_MESSAGE);
        if (code == null)
        {
            return false;
        }
        if (!CloudBackup.isResetCodeCorrect(user.getEmail(), user.getCpf(), code.trim()))
        {
            JOptionPane.showMessageDialog(null, "Código incorreto.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onError(Exception error)
    {
        ErrorDialogs.showException(error, error.getMessage(), true);
    }
}
