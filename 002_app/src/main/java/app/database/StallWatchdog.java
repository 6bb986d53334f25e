package app.database;

import javax.swing.SwingUtilities;

import app.AppConfig;
import logging.ProgramLog;
import uteis.Uteis;

/**
 * Waits 20 minutes, then loops forever: after each 5-minute pause it polls startedTransactions up to
 * 10 times, 5 s apart, and reports when it never reached zero.
 */
final class StallWatchdog implements Runnable {

        private boolean flagged;

        @Override
        public void run() {
            Uteis.sleep(1200000);
            do {
                flagged = true;
                Uteis.sleep(300000);
                int attempts = 0;
                while (attempts < 10 && flagged) {
                    Uteis.sleep(5000);
                    if (PostgresServer.startedTransactions == 0) {
                        flagged = false;
                    }
                    attempts++;
                }
                // Still flagged means all 10 polls (about 50 s) saw open transactions.
                if (flagged) {
                    ProgramLog.log("manteveQtdMaiorQue0MaisDe10Vezes -> QtdTransactions = " + PostgresServer.startedTransactions + "\r\nStackTrace: " + ProgramLog.getCallerTrace());
                    // The dialog appears only outside production and when no restore is in
                    // progress.
                    if (!AppConfig.isProductionEnv && !AppConfig.restoringFlagFile.exists()) {
                        SwingUtilities.invokeLater(new WarningDialog(this));
                    }
                }
            } while (true);
        }
    }
