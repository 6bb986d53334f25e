/*
 * Marks a restart after a hang and then stops PostgreSQL. It makes sure the hang flag file exists
 * and writes the encrypted text "usuario:" plus the current user id into it, then makes sure the
 * abrupt flag file exists. Each file step logs an IOException and carries on, and evaluate returns
 * true on every path.
 */
package app.database;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

import app.AppConfig;
import app.MainFrame;
import logging.ProgramLog;
import uteis.BooleanSource;
import uteis.StringCipher;
import uteis.Uteis;

final class RestartMarkerTask extends BooleanSource {

        final boolean forceRestart;

        RestartMarkerTask(boolean force) {
            super();
            forceRestart = force;
        }

        @Override
        public boolean evaluate() {
            if (!AppConfig.hangFlagFile.exists()) {
                try {
                    AppConfig.hangFlagFile.createNewFile();
                } catch (IOException ex) {
                    ProgramLog.logException(ex);
                }
            }
            try {
                FileUtils.write(AppConfig.hangFlagFile, StringCipher.encryptWithDefaultKey("usuario:" + MainFrame.userId), StandardCharsets.UTF_8.name());
            } catch (IOException ex) {
                ProgramLog.logException(ex, "Exceção ao escrever no fReiniciaDevidoTravamento.");
            }
            if (!AppConfig.abruptFlagFile.exists()) {
                try {
                    AppConfig.abruptFlagFile.createNewFile();
                } catch (IOException ex) {
                    ProgramLog.logException(ex);
                }
            }

            // When forceRestart is set, short-circuit evaluation skips stopImediatoPostgres
            // entirely. Otherwise the processes are killed only when stopImediatoPostgres returns
            // false, and a 2 s pause follows the kill.
            if (forceRestart || !PostgresServer.stopImediatoPostgres()) {
                PostgresServer.killProcessesDoPostgres();
                Uteis.sleep(2000);

            }
            return true;
        }
    }
