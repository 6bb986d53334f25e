package app.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import uteis.CryptoUtil;
import uteis.Uteis;

/**
 * "Sistema -> Backup e Dados": the backup file is an encrypted dump of the database, and restoring it
 * brings the data back to what it was when the backup was made.
 */
class BackupTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.start();
    }

    private static void addClient(String nome) {
        assertEquals(1, PostgresServer.executeUpdate("insert into clientes (nome, nome_format, flag_ativo, flag_falta_sem_aviso, flag_chega_atrasado) "
                + "values (?, ?, true, false, false)", nome, nome));
    }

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
        assertTrue(BackupManager.makeBackup(bkp));

        // an encrypted dump, not the legacy text backup the code falls back to when the dump fails
        assertFalse(Uteis.readFirstLine(bkp).startsWith("PGDMP"));
        File plain = new File(dir, "plain");
        CryptoUtil.decrypt(bkp, plain);
        assertTrue(Uteis.readFirstLine(plain).startsWith("PGDMP"));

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
        File dump = DumpRestorePg.dumpDatabase(new File(dir, "dump-bkp"));
        assertTrue(dump != null && Uteis.readFirstLine(dump).startsWith("PGDMP"));
        PostgresServer.executeUpdate("delete from clientes where nome_format = ?", nome);
        assertTrue(BackupManager.restoreBackup(dump, false));
        assertEquals(1, count(nome));

        File lixo = new File(dir, "lixo-bkp");
        Files.write(lixo.toPath(), "isto não é um backup do salão\n".repeat(20).getBytes(StandardCharsets.UTF_8));
        assertFalse(BackupManager.restoreBackup(lixo, false));
        assertEquals(1, count(nome));
    }
}
