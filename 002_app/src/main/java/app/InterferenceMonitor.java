/*
 * Every 10 s it checks database health through PoolHealthCheck. The check is skipped before
 * PostgresServer.executouStartEspecial is set and while PostgresServer or BackupManager report
 * initialization, start, stop, shutdown, incremental backup or restore. A failure logs an alert
 * and restarts through PostgresServer.reiniciarComMensagens. During a BackgroundTasks refresh less
 * than 30 minutes old, it instead shows an error and exits.
 */
package app;

import java.util.Calendar;

import app.backup.BackupManager;
import app.database.PoolHealthCheck;
import app.database.PostgresServer;
import logging.ProgramLog;
import uteis.Uteis;

final class InterferenceMonitor implements Runnable {
    @Override
    public void run() {
        while (true) {
            Uteis.sleep(10000L);
            long startTime = Calendar.getInstance().getTimeInMillis();
            // Short-circuit evaluation means isHealthy runs only when no flag excuses the check.
            // While any flag is set, connectionOk is true without touching the pool.
            boolean connectionOk = !PostgresServer.executouStartEspecial || PostgresServer.executandoAsyncInicializaBanco || PostgresServer.startingPostgres || PostgresServer.stoppingPostgres || PostgresServer.shuttingDown || BackupManager.incrementalRunning || BackupManager.restoringDatabase || PoolHealthCheck.isHealthy(10000L);
            // A false connectionOk means every flag was clear before the check, so reading them
            // again only matters if one changed while isHealthy ran. A stop or backup that begins
            // during the check therefore suppresses the alarm.
            if (!connectionOk && PostgresServer.executouStartEspecial && !PostgresServer.executandoAsyncInicializaBanco && !PostgresServer.startingPostgres && !PostgresServer.stoppingPostgres && !PostgresServer.shuttingDown && !BackupManager.incrementalRunning && !BackupManager.restoringDatabase) {
                long finishTime = Calendar.getInstance().getTimeInMillis();
                ProgramLog.log("ALERTA! Interferência de GBPlugin, WarSaw ou Vírus. (Thread Monitora)");
                // 1800000 ms is 30 minutes. Example: refreshing with startTime 10 minutes ago
                // exits; with startTime 40 minutes ago, the server is restarted instead.
                if (BackgroundTasks.refreshing && Calendar.getInstance().getTimeInMillis() - BackgroundTasks.startTime < 1800000L) {
                    ErrorDialogs.showErrorWithDetails("Erro de conexão na 2ª tentativa.", "Erro de conexão [2a vez] (Thread Confere Travamento). Obs: Gastou " + (finishTime - startTime) + " millis para testar conexão.", true);
                    System.exit(0);
                    break;
                }

                PostgresServer.reiniciarComMensagens("Erro de conexão (Thread)", "Erro de conexão (Thread Confere Travamento). O programa será reinicializado. Obs: Gastou " + (finishTime - startTime) + " millis para testar conexão.");
            }
        }
    }
}
