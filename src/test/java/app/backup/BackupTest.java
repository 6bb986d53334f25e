/*
 * Checks backup and restore against the database TestDatabase starts. The cases are a local backup
 * that must be an encrypted PGDMP dump, plain dumps, files that are refused, the cloud round trip
 * and the upload done by BackupTask. Each test marks its data with a client named from
 * System.nanoTime, so rows left by other tests or runs don't change the counts. Each restore is
 * verified with count on those names.
 */
package app.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import accounttype.AccountDao;
import accounttype.User;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import app.database.VariableStore;
import hosts.HostsStandIn;
import uteis.CryptoUtil;
import uteis.Uteis;

/**
 * "Sistema -> Backup e Dados": the backup file is an encrypted dump of the database, and restoring it
 * brings the data back to what it was when the backup was made.
 */
class BackupTest {

    /**
     * Starts the database once, before any test in the class.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDatabase.start();
    }

    /**
     * The same text goes into nome and nome_format, because count looks clients up by nome_format.
     */
    private static void addClient(String nome) {
        assertEquals(1, PostgresServer.executeUpdate("insert into clientes (nome, nome_format, flag_ativo, flag_falta_sem_aviso, flag_chega_atrasado) "
                + "values (?, ?, true, false, false)", nome, nome));
    }

    /**
     * The wrapper is closed in finally even when the assertion fails.
     */
    private static int count(String nome) throws Exception {
        ResultSetWrapper rs = PostgresServer.query("select count(*) from clientes where nome_format = ?", nome);
        try {
            assertTrue(rs.next());
            return rs.getInt(1);
        } finally {
            rs.closeAll();
        }
    }

    @Test
    void fazBackupERestauraComoOMenu(@TempDir File dir) throws Exception {
        String antes = "bkp antes " + System.nanoTime();
        String depois = "bkp depois " + System.nanoTime();
        addClient(antes);
        File bkp = new File(dir, "SalonSuite_teste-bkp");
        // The file name ends in -bkp, the suffix the other tests also give to backup files.
        assertTrue(BackupManager.makeBackup(bkp));

        // an encrypted dump, not the legacy text backup the code falls back to when the dump fails
        assertFalse(Uteis.readFirstLine(bkp).startsWith("PGDMP"));
        // Only the decrypted copy starts with the PGDMP header; together with the check above,
        // this shows the backup is an encrypted dump.
        File plain = new File(dir, "plain");
        CryptoUtil.decrypt(bkp, plain);
        assertTrue(Uteis.readFirstLine(plain).startsWith("PGDMP"));

        // The data is changed after the backup: one client is removed and another added. Restoring
        // with true must bring back exactly the backed-up state.
        PostgresServer.executeUpdate("delete from clientes where nome_format = ?", antes);
        addClient(depois);
        assertTrue(BackupManager.restoreBackup(bkp, true));
        assertEquals(1, count(antes));
        assertEquals(0, count(depois));
    }

    @Test
    void restauraDumpSemCriptografiaERecusaArquivoQueNaoEBackup(@TempDir File dir) throws Exception {
        String nome = "bkp dump " + System.nanoTime();
        addClient(nome);
        // dumpDatabase returns null on failure, which the check below also rejects.
        File dump = DumpRestorePg.dumpDatabase(new File(dir, "dump-bkp"));
        assertTrue(dump != null && Uteis.readFirstLine(dump).startsWith("PGDMP"));
        PostgresServer.executeUpdate("delete from clientes where nome_format = ?", nome);
        // A dump that was never encrypted is restored with false.
        assertTrue(BackupManager.restoreBackup(dump, false));
        assertEquals(1, count(nome));

        File lixo = new File(dir, "lixo-bkp");
        // Twenty lines of text with no PGDMP header.
        Files.write(lixo.toPath(), "isto não é um backup do salão\n".repeat(20).getBytes(StandardCharsets.UTF_8));
        assertFalse(BackupManager.restoreBackup(lixo, false));
        // The refused restore left the data untouched.
        assertEquals(1, count(nome));

        // an incremental (-bkpx) file that pg_restore refuses is not reported as restored
        File lixoX = new File(dir, "lixo-bkpx");
        Files.copy(lixo.toPath(), lixoX.toPath());
        assertFalse(Backup.restoreBkpx(lixoX, false));
        // Restoring the valid dump after the refusals shows the database still accepts a restore.
        assertTrue(BackupManager.restoreBackup(dump, false));
        assertEquals(1, count(nome));
    }

    @Test
    void backupNaNuvemSoComPlanoPagoEVoltaPeloEmailCpfESenha(@TempDir File dir) throws Exception {
        // The hosts object runs until the finally stops it, even after a failed assertion.
        HostsStandIn hosts = TestDatabase.hosts(dir);
        try {
            User admin = AccountDao.findUser(1);
            String nome = "bkp nuvem " + System.nanoTime();
            addClient(nome);
            // unpaid: nothing is sent, and Recuperar Dados finds nothing for this e-mail/CPF
            assertTrue(CloudBackup.sendBackupToCloud(false));
            assertEquals(CloudBackup.STATUS_THREE, CloudBackup.checkBackupExists(admin.getCpf(), admin.getEmail(), admin.getPasswordFormatted()));

            hosts.setCloudBackup(true);
            assertTrue(CloudBackup.sendBackupToCloud(false));
            // After a paid send, a wrong password gives STATUS_TWO and the right one gives
            // STATUS_ONE.
            assertEquals(CloudBackup.STATUS_TWO, CloudBackup.checkBackupExists(admin.getCpf(), admin.getEmail(), "outra"));
            assertEquals(CloudBackup.STATUS_ONE, CloudBackup.checkBackupExists(admin.getCpf(), admin.getEmail(), admin.getPasswordFormatted()));
            PostgresServer.executeUpdate("delete from clientes where nome_format = ?", nome);
            // The downloaded file goes through the same restoreBackup path as a local backup, with
            // false.
            assertTrue(BackupManager.restoreBackup(CloudBackup.downloadBackup(admin.getCpf(), admin.getEmail(), admin.getPasswordFormatted()), false));
            assertEquals(1, count(nome));
        } finally {
            hosts.stop();
        }
    }

    @Test
    void enviaBancoDeDadosComOsJsonZipados(@TempDir File dir) throws Exception {
        HostsStandIn hosts = TestDatabase.hosts(dir);
        try {
            // Sistema > Backup e Dados > Enviar banco de dados, after the confirmation and the ID
            assertTrue(new BackupTask(new DataMigrationSender()).runBackup());
            // Uploads land under upload-json/ plus the machine id, and exactly one .bin file must
            // be there.
            File[] enviados = new File(dir, "upload-json/" + VariableStore.getMachineId()).listFiles((d, n) -> n.endsWith(".bin"));
            assertEquals(1, enviados.length);
            // The .bin file is opened as a zip that must hold a clientes.zip entry.
            try (ZipFile zip = new ZipFile(enviados[0])) {
                assertNotNull(zip.getEntry("clientes.zip"));
            }
        } finally {
            hosts.stop();
        }
    }
}
