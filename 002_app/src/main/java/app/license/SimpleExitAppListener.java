/*
 * Exits from the simple renewal dialog. It marks the plan registered, stops the database server,
 * releases the single-instance lock and flushes stored data before the process ends.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.database.PostgresServer;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;

class SimpleExitAppListener implements ActionListener {

    final SimpleRenewalDialog owner;

    SimpleExitAppListener(final SimpleRenewalDialog d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PlanManager.setRegistered(true);
        // The shutdown flag is raised before the server stop call is made.
        PostgresServer.shuttingDown = true;
        PostgresServer.stopServidorPostgres();
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        // System.exit ends the JVM, so every cleanup step must come before it.
        System.exit(0);
    }
}
