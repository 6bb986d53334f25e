/*
 * When the window is closing, stops the server through PostgresServer, then exits the JVM with
 * status 0.
 */
package app.jalreTec;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import app.database.PostgresServer;

final class ExitOnCloseListener extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent event) {
        PostgresServer.stopServidorPostgres();
        System.exit(0);
    }
}
