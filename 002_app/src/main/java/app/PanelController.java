package app;

import app.database.PostgresServer;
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
 * the download of the next update, then opens the login and the main window.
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
        MainFrame.showLoginScreen(skipChecks);
    }

    @Override
    public void onError(Exception error)
    {
        ErrorDialogs.showException(error, error.getMessage(), true);
    }
}
