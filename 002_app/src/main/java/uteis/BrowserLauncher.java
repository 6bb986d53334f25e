package uteis;

import java.awt.Desktop;
import java.net.URI;

import logging.ProgramLog;

/**
 * Opens a link in the system's default browser; a failure is only logged.
 */
public class BrowserLauncher {

    public static void open(String url) {
        try {
            // trim drops surrounding spaces, which the URI constructor would reject.
            open(new URI(url.trim()));
        } catch (Exception e) {
            ProgramLog.logException(e, "Endereço inválido para abrir no navegador: " + url);
        }
    }

    public static void open(URI uri) {
        try {
            // Desktop.getDesktop throws where desktop support is missing; that is caught here too
            // and only logged.
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            ProgramLog.logException(e, "Não foi possível abrir o navegador em " + uri);
        }
    }
}
