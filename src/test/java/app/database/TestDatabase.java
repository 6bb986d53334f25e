package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.AppConfig;

/**
 * Brings up the program's own cluster once for all tests, the way the program does on its start:
 * the stand-in PostgreSQL is laid under the base folder and PostgresServer creates, starts and
 * fills the database. The cluster is stopped when the test JVM ends.
 */
public final class TestDatabase {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Process install = new ProcessBuilder("sh", "stubs/pgsql/install.sh", AppConfig.baseDir.getAbsolutePath()).inheritIO().start();
        assertEquals(0, install.waitFor());
        assertTrue(PostgresServer.criarBancoECarregarDadosDoUsuario(true));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> PostgresServer.stopServidorPostgres()));
        started = true;
    }
}
