/*
 * Logs an error report locally. When AppConfig.isProductionEnv is set, it also sends the title and
 * message as query parameters of a GET request made on a background thread, so the caller does not
 * wait on the network.
 */
package uteis;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.AppConfig;
import logging.ProgramLog;
import web.HttpUtils;

/**
 * Logs an error report and, in production, sends it to the maker's server in the background.
 */
public class ErrorReporter {

    public static void reportError(String message) {
        sendErrorReport(message, message);
    }

    public static void sendErrorReport(String title, String message) {
        // The message is added to the log line only when it differs from the title.
        ProgramLog.log("Relatório de erro: " + title + (message != null && !message.equals(title) ? "\n" + message : ""), false);
        if (!AppConfig.isProductionEnv) {
            return;
        }
        // A null message is sent as empty text, and a longer one is cut to its first 4000
        // characters.
        String text = message == null ? "" : (message.length() > 4000 ? message.substring(0, 4000) : message);
        final String url = HttpUtils.hostUrl(AppConfig.backupServerUrl + "/relatorio-erro") + "?titulo=" + URLEncoder.encode(String.valueOf(title), StandardCharsets.UTF_8)
                + "&mensagem=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
        Thread sender = new Thread(() -> HttpUtils.getWithQueryString(url));
        // As a daemon, the sender thread does not keep the JVM running at exit.
        sender.setDaemon(true);
        sender.start();
    }
}
