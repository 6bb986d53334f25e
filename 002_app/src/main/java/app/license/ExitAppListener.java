/*
 * Exits the application from the renewal dialog. It sets the registration flag, stops the database
 * server, releases the single-instance lock and flushes stored data, all before System.exit.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.database.PostgresServer;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;

class ExitAppListener implements ActionListener {

    final RenewalDialog2 owner;

    ExitAppListener(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PlanManager.setRegistered(true);
        PostgresServer.shuttingDown = true;
        PostgresServer.stopServidorPostgres();
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        // System.exit ends the JVM here, so every cleanup step has to come before this line.
        System.exit(0);
    }
}
