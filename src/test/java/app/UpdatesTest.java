package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import app.database.VariableStore;
import updateVersion.UpdateChecker;

/** Migration steps by date, the waiting update file and the version text the update check reads. */
class UpdatesTest {

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    private static boolean existeVariavel43() throws Exception {
        ResultSetWrapper rs = PostgresServer.query("select 1 from variaveis where id = ?", 43);
        try {
            return rs.next();
        } finally {
            rs.closeAll();
        }
    }

    @Test
    void bancoNovoFicaNaDataDoUltimoPassoESemArquivoNaoAtualiza() throws Exception {
        String ultimo = VariableStore.getReferenceDateText();
        assertEquals("2022-05-15", ultimo);
        new Updater(null).applyUpdates();
        assertEquals(ultimo, VariableStore.getReferenceDateText());

        assertFalse(new UpdateChecker().checkAndUpdate());
    }

    @Test
    void passoSoRodaQuandoSuaDataEPosteriorAGuardada() throws Exception {
        assertFalse(AppConfig.restoringFlagFile.exists());
        // Stored date between steps 62 and 63: step 63 runs (it drops variable 43) and the date advances
        VariableStore.updateIdValue(43, "20200101");
        VariableStore.setCredentials("2022-05-14", "1.51");
        new Updater(null).applyUpdates();
        assertFalse(existeVariavel43());
        assertEquals("2022-05-15", VariableStore.getReferenceDateText());
        assertFalse(AppConfig.restoringFlagFile.exists());

        // Stored date equal to the newest step: nothing runs
        VariableStore.updateIdValue(43, "20200101");
        new Updater(null).applyUpdates();
        assertTrue(existeVariavel43());
        assertEquals("2022-05-15", VariableStore.getReferenceDateText());
    }

    @Test
    void textosDeVersao() throws Exception {
        VersionInfo v = new VersionInfo("2018-04-02\r\n1.3.8\r\nnota\r\nignorada\r\n");
        assertEquals("2018-04-02", v.getDateText());
        assertEquals(138, v.getBuildNumber());
        assertEquals("nota", v.getNote());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2018-04-02"), v.getDate());
        VersionInfo soData = new VersionInfo(" 2018-04-02 \n");
        assertEquals("2018-04-02", soData.getDateText());
        assertEquals(-1, soData.getBuildNumber());
        assertNull(new VersionInfo("").getDate());
        assertNull(new VersionInfo("abril\nx").getDate());
        assertEquals(-1, new VersionInfo("abril\nx").getBuildNumber());
    }
}
