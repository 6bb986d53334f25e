/*
 * Holds process-wide settings as static fields, most of them resolved once during class
 * initialisation. They cover the program directory, environment flags derived from its path, flag
 * files, and the database directory and port. Field order matters because static initialisers run
 * top to bottom, so baseDir must follow runningFromClasses and precede every File built from it.
 * prepareDatabaseDir rotates the numbered database directory under banco-de-dados, keeps a counter
 * file of the next number and picks a free port. It also sets dbDirRelative and pidFile for later
 * readers.
 */
package app;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import app.database.PostgresServer;
import logging.ProgramLog;
import app.ui2.ProgressState;
import uteis.CommandResult;
import uteis.CommandRunner;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.Uteis;

public class AppConfig {

    // Caminhos

    public static final java.io.File defaultDir = new java.io.File("D:/BelezaSoft");
    /**
     * This field must stay above baseDir because resolveBaseDir reads it. If it were declared
     * later, it would still hold its default false at that point.
     */
    public static final boolean runningFromClasses = checkRunningFromClasses();

    /**
     * This is either defaultDir or the directory containing the running jar. If the jar location
     * cannot be resolved, class initialisation ends the process.
     */
    public static final java.io.File baseDir = resolveBaseDir();

    public static final java.io.File autoUpdateFlagFile = new java.io.File(baseDir, "files/doNotAutoUpdate");

    // Flags de ambiente

    public static final boolean isProductionEnv = (!baseDir.getAbsolutePath().toLowerCase().contains("desenvolvimento")
            || !baseDir.getAbsolutePath().toLowerCase().contains("workspace") || !baseDir.getAbsolutePath().toLowerCase().contains("bin"))
            && (!baseDir.getAbsolutePath().toLowerCase().contains("belezasoft desenv") || !baseDir.getAbsolutePath().toLowerCase().contains("desktop"));

    /**
     * Path tests lower-case the absolute path first, so all the substring matches ignore case.
     */
    public static final boolean isTestBuild = baseDir.getAbsolutePath().toLowerCase().contains("belezasofttesteprod");
    /**
     * This is the negation of isProductionEnv, which is false only when the path contains all
     * three markers of the first group or both markers of the second.
     */
    public static final boolean isDevEnv = !isProductionEnv;
    public static final boolean alwaysOn = true;
    /**
     * The field is not final, so other code may reassign it. It starts true only outside
     * production.
     */
    public static boolean autoEnabled = !isProductionEnv;

    public static final boolean enabledFlag = true;
    public static final String updateBaseUrl = isTestBuild ? "https://vendor.example/arquivos/arquivosTeste" : "https://vendor.example/arquivos/arquivos2";

    public static final boolean verboseFlag = false;
    public static VersionInfo serverProcess = null;
    public static String dbUser = null;

    // Configurações de disco

    public static final long minDiskSpaceLow = 4000000;
    public static final long minDiskSpace = 10000000;
    public static final Locale locale = new Locale("pt", "br");

    // Configurações de Banco de Dados

    public static final String dbName = "db_belezasoft";
    public static final java.io.File pgsqlDir = new java.io.File(baseDir, "pgsql");
    public static boolean serverRunning = false;
    public static final java.io.File restoringFlagFile = new java.io.File(baseDir, "restoring");
    public static final java.io.File abruptFlagFile = new java.io.File(baseDir, "not-abrupt");
    public static final java.io.File dbFailedFlagFile = new java.io.File(baseDir, "db-failed");
    public static final java.io.File hangFlagFile = new java.io.File(baseDir, "reiniciou-trav");
    /**
     * prepareDatabaseDir sets this to postmaster.pid inside the chosen database directory; the
     * field is null until then.
     */
    public static java.io.File pidFile = null;
    /**
     * selectDbPort replaces this with the first port at or above 5432 that isPortInUse reports as
     * free.
     */
    public static int dbPort = 5432;
    /**
     * This is null until prepareDatabaseDir runs. It then holds banco-de-dados plus a 19-digit
     * number, written with the platform file separator.
     */
    public static String dbDirRelative = null;
    public static String backupServerUrl = isProductionEnv ? "https://bkp.vendor.example" : "http://localhost:8080";

    public static final String lookupKey = "\u00a8\u00a8xxjbiqpsm\u00a8";

    // Nome do aplicativo

    public static final String appName = "Salão Plus";

    // Utilitários

    public static final int maxPortAttempts = 10000;
    public static final boolean debugFlag = false;

    // Implementação

    private static final java.io.File resolveBaseDir() {
        if (runningFromClasses) {
            return defaultDir;
        }

        java.io.File jarDirectory = null;

        try {
            jarDirectory = new java.io.File(AppConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (java.net.URISyntaxException e) {
            ProgramLog.logException(e, "Não foi possível identificar o jarDirectory.");
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
            return null;
        }

        if (jarDirectory == null) {
            ProgramLog.log("Não foi possível identificar o jarDirectory.");
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
            return null;
        }

        return jarDirectory;
    }

    private static final boolean checkRunningFromClasses() {
        // Verifica se está executando a partir de um jar ou a partir das classes
        java.net.URL url = AppConfig.class.getResource("Parametros.class");
        // Both a missing resource and a jar: URL count as running from a jar. Only a resource
        // found outside a jar, such as a file: URL in a classes folder, yields true.
        return url == null || (url + "").toLowerCase().startsWith("jar") || (url + "").toLowerCase().equals("null") ? false : true;
    }

    private static void selectDbPort() {
        dbPort = findFreePort(5432);
        ProgramLog.log("Info: usando: " + dbPort);
    }

    /**
     * Counts upward from start until a port is reported free. For example, with 5432 and 5433 in
     * use, the result is 5434.
     */
    private static int findFreePort(int start) {
        int port = start;
        while (isPortInUse(port)) {
            port++;
        }
        return port;
    }

    /**
     * A port counts as in use when the filtered netstat output matches it, shown by exit code 0. A
     * null result counts as free.
     */
    private static boolean isPortInUse(int port) {
        ProgressState.setStatus("Testando " + port + "...");
        CommandResult result = CommandRunner.execWinCommand("netstat -an | find \"" + port + "\"", false, 10);
        return result != null && result.getExitCode() == 0;
    }

    public static final String prepareDatabaseDir() {

        java.io.File dbsDir = new java.io.File(baseDir, "banco-de-dados");
        if (!dbsDir.exists()) {
            dbsDir.mkdirs();
        }

        // findLatestDbDir keeps only the highest-numbered directory and returns it, or returns
        // null when no numbered directory exists.
        java.io.File oldDir = findLatestDbDir();
        if (oldDir != null) {

            // The new number is at least the current one plus one. For example, directory …07 with
            // a counter file holding 5 gives 8, and the file then holds 9.
            long dbNumber = getNextDbNumberIncremented(Long.parseLong(oldDir.getName()) + 1);
            java.io.File newDir = new java.io.File(oldDir.getParent(), formatDbNumber(dbNumber));
            boolean renamed = oldDir.renameTo(newDir);

            // If the rename fails, the server is stopped, or its processes are killed with a 2 s
            // pause when stopping fails. The rename is then retried.
            if (!renamed) {
                if (!PostgresServer.stopServidorPostgres(false)) {

                    PostgresServer.killProcessesDoPostgres();
                    Uteis.sleep(2000);
                }
                renamed = oldDir.renameTo(newDir);
                if (!renamed) {
                    // Se ainda não conseguiu renomear, cria o diretório novo.
                    if (!newDir.mkdirs()) {
                        ErrorDialogs.showErrorWithContact("Erro ao tentar criar diretório incrementado de BD.");
                        return null;
                    }
                }
            }

            selectDbPort();

            // The path is built with forward slashes for pidFile and converted to the platform
            // separator only for the returned value.
            dbDirRelative = "banco-de-dados/" + formatDbNumber(dbNumber);
            pidFile = new java.io.File(baseDir, dbDirRelative + "/postmaster.pid");

            dbDirRelative = dbDirRelative.replace("/", System.getProperty("file.separator"));

            return dbDirRelative;
        }

        // TESTAR SE EXISTE O DIRETÓRIO banco_de_dados PARA TRANSFERIR O BANCO DE DADOS ANTIGO PARA O NOVO FORMATO.
        java.io.File oldDbDir = new java.io.File(baseDir, "banco_de_dados");
        // No numbered directory exists, so a fresh number is drawn (1 unless the counter file says
        // more). A legacy banco_de_dados directory, if present, is moved into it.
        dbDirRelative = "banco-de-dados/" + formatDbNumber(getNextDbNumberIncremented(1));
        if (oldDbDir.exists()) {
            try {
                oldDbDir.renameTo(new java.io.File(baseDir, dbDirRelative));
            } catch (Exception e) {
                ProgramLog.logException(e, "INFO: Não foi possível renomear o banco de dados no formato antigo para novo formato. Não tem problema, pois usará aa,bb,ii.");
            }
        }

        selectDbPort();

        pidFile = new java.io.File(baseDir, dbDirRelative + "/postmaster.pid");
        dbDirRelative = dbDirRelative.replace("/", System.getProperty("file.separator"));

        return dbDirRelative;
    }

    /**
     * Reads the stored counter, raises it to at least defaultValue, writes back value plus one and
     * returns the value. A missing or unreadable file counts as 1, and a failed write is only
     * logged.
     */
    private static long getNextDbNumberIncremented(long defaultValue) {
        java.io.File dbNumberFile = new java.io.File(baseDir, "nextdbnumber");
        long dbNumber = 1;
        if (dbNumberFile.exists()) {
            try {
                String v = FileUtils.readFileToString(dbNumberFile, StandardCharsets.UTF_8.name());
                dbNumber = Long.parseLong(v);
            } catch (Exception e) {
                ProgramLog.logException(e, "Exceção em getNextDbNumberIncremented() -> FileUtils.readFileToString");
            }
        }

        if (dbNumber < defaultValue) {
            dbNumber = defaultValue;
        }

        try {
            FileUtils.writeStringToFile(dbNumberFile, (dbNumber + 1) + "", StandardCharsets.UTF_8.name()); // Coloca o próximo número.
        } catch (IOException e) {
            ProgramLog.logException(e, "Exceção em getNextDbNumberIncremented() -> FileUtils.writeStringToFile");
        }

        return dbNumber;
    }

    /**
     * Sorts the numeric subdirectories ascending and deletes all but the last. For example, …03,
     * …07 and …12 leave only …12, which is returned. Failed deletions are logged and those
     * directories remain.
     */
    private static java.io.File findLatestDbDir() {

        java.io.File dbsDir = new java.io.File(baseDir, "banco-de-dados");
        java.io.File[] files = dbsDir.listFiles(new app.DbDirectoryFilter());

        if (files == null || files.length == 0) {
            return null;
        }

        // Se existir o diretório no formato antigo (banco_de_dados), deletar.
        java.io.File oldDir = new java.io.File(baseDir, "banco_de_dados");
        if (oldDir.exists()) {
            try {
                FileUtils.deleteDirectory(oldDir);
            } catch (IOException e) {
                ProgramLog.logException(e, "INFO: Não conseguiu excluir o diretório " + oldDir.getName() + ". Não tem problema, tentará outras vezes depois. A existência do diretório não prejudica em nada.");
            }
        }

        Arrays.sort(files, new app.DbDirectoryComparator());

        for (int i = 0; i < files.length - 1; i++) {
            try {
                FileUtils.deleteDirectory(files[i]);
            } catch (IOException e) {
                ProgramLog.logException(e, "INFO: Não conseguiu excluir o diretório " + files[i] + ". Não tem problema, tentará outras vezes depois. A existência do diretório não prejudica em nada.");
            }
        }

        return files[files.length - 1];
    }

    /**
     * Zero-pads to 19 characters, the digit width of Long.MAX_VALUE, so 8 becomes eighteen zeros
     * followed by 8.
     */
    private static String formatDbNumber(long dbNumber) {
        return Uteis.padLeftWith(dbNumber + "", '0', 19);
    }

    public static boolean isAutoUpdateAllowed() {
        return !autoUpdateFlagFile.exists();
    }
}
