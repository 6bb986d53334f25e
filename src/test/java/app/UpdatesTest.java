/*
 * Tests the program's update paths on the TestDatabase database. These are the dated migration
 * steps Updater.applyUpdates runs and the reference date it stores, VersionInfo's parsing of a
 * version text, and UpdateChecker fetching files from a HostsStandIn server that serves a temp
 * folder. Each server test writes the version and update files under the path of
 * AppConfig.updateBaseUrl, runs applyUpdates first, and stops the server in finally.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import app.database.VariableStore;
import hosts.HostsStandIn;
import updateVersion.UpdateChecker;
import uteis.Uteis;

/**
 * Migration steps by date, the waiting update file, the version text the update check reads and
 * the download of a newer version from the update server's stand-in.
 */
class UpdatesTest {

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    private static boolean existeVariavel43() throws Exception {
        // Variable 43 is the one the migration step under test drops, so whether its row exists
        // shows whether the step ran.
        ResultSetWrapper rs = PostgresServer.query("select 1 from variaveis where id = ?", 43);
        try {
            return rs.next();
        } finally {
            // closeAll runs in finally so the result set is released even if next throws.
            rs.closeAll();
        }
    }

    @Test
    void bancoNovoFicaNaDataDoUltimoPassoESemArquivoNaoAtualiza() throws Exception {
        String ultimo = VariableStore.getReferenceDateText();
        // A fresh database already holds the newest step's date, so applyUpdates runs nothing and
        // leaves the date as it was.
        assertEquals("2022-05-15", ultimo);
        new Updater(null).applyUpdates();
        assertEquals(ultimo, VariableStore.getReferenceDateText());

        // With no update file waiting, checkAndUpdate returns false.
        assertFalse(new UpdateChecker().checkAndUpdate());
    }

    @Test
    void passoSoRodaQuandoSuaDataEPosteriorAGuardada() throws Exception {
        assertFalse(AppConfig.restoringFlagFile.exists());
        // Stored date between steps 62 and 63: step 63 runs (it drops variable 43) and the date advances
        VariableStore.updateIdValue(43, "20200101");
        // setCredentials stores the reference date together with a version text; applyUpdates then
        // moves the date forward to the newest step it ran.
        VariableStore.setCredentials("2022-05-14", "1.51");
        new Updater(null).applyUpdates();
        assertFalse(existeVariavel43());
        assertEquals("2022-05-15", VariableStore.getReferenceDateText());
        // A migration run leaves no restoring flag file behind.
        assertFalse(AppConfig.restoringFlagFile.exists());

        // Stored date equal to the newest step: nothing runs
        VariableStore.updateIdValue(43, "20200101");
        // A step dated the same as the stored date is not later than it, so the recreated variable
        // survives.
        new Updater(null).applyUpdates();
        assertTrue(existeVariavel43());
        assertEquals("2022-05-15", VariableStore.getReferenceDateText());
    }

    @Test
    void textosDeVersao() throws Exception {
        // The first line is the date and the second the build number with its dots removed (1.3.8
        // gives 138). The third line is the note; later lines are ignored, and CRLF endings are
        // accepted.
        VersionInfo v = new VersionInfo("2018-04-02\r\n1.3.8\r\nnota\r\nignorada\r\n");
        assertEquals("2018-04-02", v.getDateText());
        assertEquals(138, v.getBuildNumber());
        assertEquals("nota", v.getNote());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2018-04-02"), v.getDate());
        // Spaces around the date are trimmed, and a missing second line gives build -1.
        VersionInfo soData = new VersionInfo(" 2018-04-02 \n");
        assertEquals("2018-04-02", soData.getDateText());
        assertEquals(-1, soData.getBuildNumber());
        // An empty text or a first line that is no date gives a null date, and a non-numeric
        // second line gives build -1.
        assertNull(new VersionInfo("").getDate());
        assertNull(new VersionInfo("abril\nx").getDate());
        assertEquals(-1, new VersionInfo("abril\nx").getBuildNumber());
    }

    @Test
    void atualizacaoCorrompidaNaoEInstaladaEViraRelatorioDeErro(@TempDir File dir) throws Exception {
        HostsStandIn hosts = TestDatabase.hosts(dir);
        try {
            new Updater(null).applyUpdates();
            // the update server's folder: a newer version and a download that is no zip
            File pasta = new File(dir, new URL(AppConfig.updateBaseUrl).getPath());
            pasta.mkdirs();
            Files.write(new File(pasta, "version").toPath(), "2022-06-01\n1.53\n".getBytes(StandardCharsets.UTF_8));
            String atualizacao = AppConfig.defaultDir.getName() + "-Update-Jar";
            // About 4 MB of zero bytes carries no zip structure, so the downloaded file is judged
            // corrupted.
            Files.write(new File(pasta, atualizacao).toPath(), new byte[4_100_000]);

            // isUpdateAvailable returns false and leaves nothing in baseDir. The error report is
            // written asynchronously, so the loop polls for it up to 100 times at 50 ms, five
            // seconds in all.
            assertFalse(new UpdateChecker().isUpdateAvailable());
            assertFalse(new File(AppConfig.baseDir, atualizacao).exists());
            File relatorio = new File(dir, "relatorio-erro.log");
            for (int i = 0; i < 100 && !relatorio.exists(); i++) {
                Thread.sleep(50);
            }
            assertTrue(new String(Files.readAllBytes(relatorio.toPath()), StandardCharsets.UTF_8).contains("O update baixado estava corrompido."));
        } finally {
            hosts.stop();
        }
    }

    @Test
    void versaoNovaDoServidorEBaixadaEOAtualizadorEExtraidoInteiro(@TempDir File pasta) throws Exception {
        // The program names the update file and the updater after its install folder
        String nome = AppConfig.defaultDir.getName();
        File servidos = new File(pasta, new URL(AppConfig.updateBaseUrl).getPath());
        FileUtils.writeStringToFile(new File(servidos, "version"), "2030-01-15\r\n1.9.0\r\n", StandardCharsets.UTF_8);
        File zip = new File(servidos, nome + "-Update-Jar");
        byte[] jar = new byte[4100000];
        // Seed 1 makes the jar's bytes the same on every run.
        new Random(1).nextBytes(jar);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("novo.jar"));
            out.write(jar);
        }
        HostsStandIn hosts = TestDatabase.hosts(pasta);
        File baixado = new File(AppConfig.baseDir, zip.getName());
        try {
            new Updater(null).applyUpdates();
            assertTrue(new UpdateChecker().downloadUpdate());
            // Files.mismatch returns -1 only when both files are byte-identical, so the download
            // is an exact copy of the served zip.
            assertEquals(-1, Files.mismatch(zip.toPath(), baixado.toPath()));
        } finally {
            hosts.stop();
            // The download lands in AppConfig.baseDir, outside the temp folder, so it is deleted
            // here.
            baixado.delete();
        }

        File atualizador = new File(pasta, nome + "Atualizador");
        // The updater jar is bundled as a resource under arquivos/ and named after the install
        // folder. Its manifest's Main-Class is that same name in package updateVersion.
        assertTrue(Uteis.extractResourceTo("arquivos/" + atualizador.getName(), atualizador));
        try (JarFile j = new JarFile(atualizador)) {
            assertEquals("updateVersion." + atualizador.getName(), j.getManifest().getMainAttributes().getValue("Main-Class"));
        }
    }
}
