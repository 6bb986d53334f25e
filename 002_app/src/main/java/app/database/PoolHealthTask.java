package app.database;

import app.backup.BackupManager;
import logging.ProgramLog;

class PoolHealthTask implements Runnable {

        final PoolHealthCheck owner;

        PoolHealthTask(PoolHealthCheck pai) {
            owner = pai;
        }

        @Override
        public void run() {
            ResultSetWrapper rs = null;
            // During startup, stopping, shutdown or an incremental backup the pool is not probed
            // and is reported healthy.
            boolean isConsistentState = (!PostgresServer.executouStartEspecial || PostgresServer.executandoAsyncInicializaBanco || PostgresServer.startingPostgres || PostgresServer.stoppingPostgres || PostgresServer.shuttingDown || (BackupManager.incrementalRunning));
            if (isConsistentState) {
                owner.result = Boolean.TRUE;
            } else {
                try {
                    // On an exception result stays null, so the owner waits until timeout and then
                    // reports false.
                    rs = PostgresServer.query("select 1", null);
                    owner.result = (rs != null && rs.next());
                } catch (Exception ex) {
                    ProgramLog.logException(ex, "Erro no TestaPoolComTimeout.testa()");
                } finally {
                    if (rs != null) {
                        try {
                            rs.closeAll();
                        } catch (Exception ex) {
                            ProgramLog.logException(ex, "Erro no TestaPoolComTimeout.testa()");
                        }
                    }
                }
            }
        }
    }
