/*
 * A watchdog for shutdown: it sleeps timeoutMillis and then forces the process down. It acts only
 * if the JVM is still alive after the sleep, because the normal exit paths end with System.exit.
 * It logs the timeout in seconds, makes sure AppConfig.abruptFlagFile exists, kills the
 * PostgresServer processes, waits 5 s, releases the instance lock, flushes LibraryDataStore and
 * exits.
 */
package app;

import java.io.IOException;

import app.database.PostgresServer;
import logging.ProgramLog;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.Uteis;

final class ForcedExitTask implements Runnable {
    final long timeoutMillis;

    ForcedExitTask(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        Uteis.sleep(this.timeoutMillis);
        ProgramLog.log("Saida do sistema gastou mais que " + this.timeoutMillis / 1000L + " segundos. Irá fechar forçadamente.");
        if (!AppConfig.abruptFlagFile.exists()) {
            try {
                AppConfig.abruptFlagFile.createNewFile();
            } catch (IOException e) {
                // A failure to create the flag file is only logged, so the forced exit still goes
                // ahead.
                ProgramLog.logException(e);
            }
        }

        ProgramLog.log("Fechando processos forçadamente.");
        PostgresServer.killProcessesDoPostgres();
        Uteis.sleep(5000L);
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        System.exit(0);
    }
}
