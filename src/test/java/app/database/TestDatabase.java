package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import accounttype.AccountDao;
import accounttype.User;
import app.AppConfig;
import hosts.HostsStandIn;

/**
 * Brings up the program's own cluster once for all tests, the way the program does on its start:
 * the stand-in PostgreSQL is laid under the base folder and PostgresServer creates, starts and
 * fills the database, and the first start's Administrador is saved. The cluster is stopped when
 * the test JVM ends.
 */
public final class TestDatabase {
    private static boolean started;

    /**
     * This is synchronized and guarded by 'started', so the install, the Administrador and the
     * shutdown hook each happen once per JVM, however many classes call it.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Process install = new ProcessBuilder("sh", "stubs/pgsql/install.sh", AppConfig.baseDir.getAbsolutePath()).inheritIO().start();
        // The script must finish and exit with 0 before PostgresServer looks for the cluster under
        // the base folder.
        assertEquals(0, install.waitFor());
        assertTrue(PostgresServer.criarBancoECarregarDadosDoUsuario(true));
        // the Administrador of the first start (InitialSetupDialog.buildUser), user 1, unless a
        // cluster kept from an earlier run has it
        if (AccountDao.findUser(1) == null) {
            assertTrue(AccountDao.saveUser(new User(1, "admin", "s3nha", null, 1, -1, "111.444.777-35", null, "Administradora", null, null, null,
                    "admin@salao.test", null, null, -1, null, null, null, null, null, null, true, null)) > 0);
        }
        // The hook is registered once, so the cluster is stopped a single time when the JVM ends.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> PostgresServer.stopServidorPostgres()));
        started = true;
    }

    /**
     * Starts the stand-in of the maker's hosts (stubs/hosts) on a free port, keeping its files in
     * 'folder', and points the program at it with the setting hosts.url.
     */
    public static HostsStandIn hosts(File folder) throws IOException {
        int port;
        // Port 0 lets the system pick a free port. The socket is closed so HostsStandIn can bind
        // that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HostsStandIn hosts = new HostsStandIn(port, folder);
        hosts.start();
        // This is set only after start(), so the first request from the program finds the server
        // listening.
        System.setProperty("hosts.url", "http://127.0.0.1:" + port);
        return hosts;
    }
}
