/*
 * Central error path. Every public show method except showMessage ends in showExceptionAndExit,
 * which logs the failure, builds a detail text, reports it and displays the message, then stops
 * the database server and ends the process. showMessage alone returns to its caller. The constants
 * are user-facing texts to be shown or appended to messages.
 */
package app;

import app.database.PostgresServer;
import app.swing.MessageDialogs;
import logging.ProgramLog;
import uteis.ErrorReporter;
import uteis.LibraryDataStore;
import uteis.SecurityProcessDetector;
import uteis.SingleInstanceLock;
import uteis.Stacker;

/**
 * Shows messages and errors.
 */
public class ErrorDialogs {

    /**
     * Appended to the shown and reported message when contact is true.
     */
    public static final String SUPPORT_MESSAGE = "Informe este erro através do e-mail contato@salonapp.example\n"
            + "para que possamos entrar em contato e corrigir o problema.\n"
            + "\n"
            + "Costumamos responder os e-mails muito rapidamente.\n"
            + "Geralmente em menos de uma hora.\n"
            + "\n"
            + "Se preferir, pode também entrar em contato pelo telefone (00) 0000-0000.\n"
            + "\n"
            + "O suporte é gratuito.";
    public static final String NEW_VERSION_MESSAGE = "Existe uma versão mais atual do programa que você\n"
            + "deve baixar e instalar.\n"
            + "\n"
            + "Para isto, basta acessar o site www.salonapp.example e\n"
            + "clicar no botão \"Teste Grátis\" e baixar o sistema.\n"
            + "\n"
            + "Todos os dados do salão serão mantidos após\n"
            + "a instalação da nova versão.";
    public static final String DB_CONNECT_ERROR = "Não foi possível acessar o banco de dados.";
    public static final String DB_RESET_ERROR = "Não foi possível redefinir o banco de dados.";
    
    public static void showMessage(String msg) {
        MessageDialogs.showMessage(msg);
    }

    /**
     * Like every method here except showMessage, this does not return; it ends the process.
     */
    public static void showErrorWithContact(String msg) {
        showError(msg, true);
    }

    public static void showErrorWithDetails(String msg, String errorDetails, boolean contact) {
        showExceptionAndExit(null, msg, errorDetails, contact);
    }
    
    public static void showError(String msg, boolean contact) {
        showExceptionAndExit(null, msg, null, contact);
    }

    public static void showException(Throwable th, String msg, boolean contact) {
        showExceptionAndExit(th, msg, null, contact);
    }

    /**
     * Never returns: the steps end with System.exit(0). shuttingDown is set before the server is
     * stopped, so sendUsageLog sees the flag and stops sending.
     */
    public static void showExceptionAndExit(Throwable th, String msg, String onlyLogDetails, boolean contact) {
        // With no throwable there is no trace to log, so when autoEnabled is set the current stack
        // is printed to the console instead.
        if (th == null && AppConfig.autoEnabled) {
            System.out.println("Debug showAndExitSystem");
            Stacker.printStack();
        }
        ProgramLog.logException(th, msg);
        String errorDetails = "";
        if (th != null) {
            errorDetails += "\n\n" + th.getMessage() + "\n\n" + Stacker.describeStack();
        }
        // This block is added only to the report text; the dialog below shows msg alone.
        if (onlyLogDetails != null) {
            errorDetails += "\n\n{---------------------\nHIDDEN (Não visível para os salões):\n\n" + onlyLogDetails + "\n---------------------}\n";
        }
        errorDetails += "\nGbPlugin=" + SecurityProcessDetector.isGbPluginRunning() + " WarSaw=" + SecurityProcessDetector.isWarsawRunning() + "\n";
        // A null or blank message skips both the report and the dialog, but the shutdown below
        // still runs.
        if (msg != null && !msg.trim().isEmpty()) {
            msg += contact ? "\n\n" + SUPPORT_MESSAGE : "";
            // Line breaks are normalized first so a trailing carriage return does not end up in
            // the subject. For example, "Falha X\r\ndetalhe" becomes "Falha X".
            String msgForErrorReport = msg.replace("\r\n", "\n").split("\n")[0];
            ErrorReporter.sendErrorReport(msgForErrorReport, msg + errorDetails);
            showMessage(msg);
        }
        PostgresServer.shuttingDown = true;
        MainFrame.startBackgroundTask(40_000L);
        PostgresServer.stopServidorPostgres(true);
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        System.exit(0);
    }
}
