/*
 * Checks for, downloads and hands off application updates. downloadUpdate compares the remote
 * version's date text with the local VersionInfo in AppConfig.serverProcess. When the remote
 * version is later, it downloads the archive under a temporary name, checks its size and zip
 * structure, and renames it to the final name. checkAndUpdate finds that file, extracts the
 * updater jar, shuts down PostgresServer, releases the instance lock, flushes stored data, starts
 * the updater and exits. The static updateInProgress flag makes a second download call wait for
 * the first.
 */
package updateVersion;

import app.AppConfig;
import app.VersionInfo;
import app.database.PostgresServer;
import app.ui2.ProgressState;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import logging.ProgramLog;

import org.apache.commons.io.FileUtils;

import uteis.ErrorReporter;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.Uteis;
import uteis.ZipUtil;
import web.HttpUtils;

public class UpdateChecker {

    /**
     * Set for the whole of downloadUpdate and cleared in its finally block; concurrent callers
     * poll it.
     */
    public static boolean updateInProgress = false;

    public boolean checkAndUpdate() {
        ProgressState.setStatus("Verificando se há atualizações...");

        // The same file name the updater looks for in its directory; it exists only after a
        // download has passed validation.
        File updateJar = new File(AppConfig.baseDir, "BelezaSoft-Update-Jar");
        if (!updateJar.exists()) {
            return false;
        }

        // The user is asked on the Swing thread and this thread blocks until they answer.
        // UpdatePromptTask exits on refusal, so continuing means the user agreed or the prompt
        // threw.
        if (!AppConfig.isAutoUpdateAllowed()) {
            try {
                SwingUtilities.invokeAndWait(new UpdatePromptTask(this));
            } catch (InvocationTargetException | InterruptedException ex) {
                ex.printStackTrace();
                ProgramLog.logException(ex, "Exceção ao perguntar se usuário quer atualizar versão.");
            }
        }

        // The updater command below needs baseDir's absolute path, so the flow stops here after
        // reporting.
        if (AppConfig.baseDir == null) {
                ErrorReporter.reportError("jarDirectory é nulo");
                ProgramLog.log("jarDirectory é nulo", false);
            return false;
        }

        if (!extractUpdater()) {
            return false;
        }

        try {

            // The shutdown steps run before exec so the updater starts with the lock released and
            // data flushed; the process exits right after the launch.
            PostgresServer.shuttingDown = true;
            PostgresServer.stopServidorPostgres(true);
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();

                    // Launches the extracted updater jar with the bundled javaw, converting
                    // forward slashes to the platform separator.
                    Runtime
                            .getRuntime()
                            .exec(
                                    ("\"" + AppConfig.baseDir.getAbsolutePath()
                                            + "/lib/bin/javaw.exe\" -jar \""
                                            + AppConfig.baseDir.getAbsolutePath()
                                            + "/BelezaSoftAtualizador\"").replace("/", System.getProperty("file.separator"))
                            );

            System.exit(0);

            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Removes any previous updater jar, then writes a fresh one from the bundled resource. If the
     * old jar could not be deleted, it is kept and used as it is.
     */
    private boolean extractUpdater() {
        File updaterJar = new File(AppConfig.baseDir, "BelezaSoftAtualizador");

        removeFileWithRetries(updaterJar);

        if (!updaterJar.exists()) {
            if (!Uteis.extractResourceTo("arquivos/BelezaSoftAtualizador", updaterJar)) {
                        ProgramLog.log("Não conseguiu extrarir o BelezaSoftAtualizador.", false);
                return false;
            }
        }
        return updaterJar.exists();
    }

    /**
     * Returns true when no download is needed: the archive is already present, a version is
     * unknown, or the remote version is not newer. Returns false on a short, corrupt or failed
     * download; otherwise the result is whether the rename succeeded. A caller that arrives during
     * another download polls every 50 ms, then reports whether the final archive exists.
     */
    public boolean downloadUpdate() {
        File updateJar = new File(AppConfig.baseDir, "BelezaSoft-Update-Jar");

        if (updateInProgress) {
            while (updateInProgress) {
                Uteis.sleep(50);
            }
            return updateJar.exists();
        }

        try {
            updateInProgress = true;

            if (updateJar.exists()) {
                return true;
            }

            VersionInfo remote = fetchRemoteVersion();
            if (remote == null || AppConfig.serverProcess == null) {
                return true;
            }

            if (remote.getDateText() == null || AppConfig.serverProcess.getDateText() == null) {
                return true;
            }

            // Order is decided by plain string comparison, so an equal or lexicographically
            // smaller remote text counts as not newer.
            if (remote.getDateText().compareTo(AppConfig.serverProcess.getDateText()) <= 0) {
                return true;
            }

            // The partial download lives under a temporary name, so the final name appears only
            // after validation; DownloadProgressTask watches this file.
            File tempFile = new File(AppConfig.baseDir, "BelezaSoft-Update-Jar-2");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            // Connect and read timeouts are both 100000 ms.
            FileUtils.copyURLToFile(
                    new java.net.URL(HttpUtils.hostUrl(AppConfig.updateBaseUrl + "/BelezaSoft-Update-Jar")),
                    tempFile,
                    100000,
                    100000
            );
            Uteis.sleep(2000);

            // Files under 4000000 bytes are rejected but not deleted; the next download call
            // removes the leftover before starting.
            if (tempFile.length() < 4000000) {
                return false;
            }

            if (!ZipUtil.isZipValid(tempFile)) {
                ErrorReporter
                        .reportError("O update baixado estava corrompido.");
                ProgramLog.log("O update baixado estava corrompido.", false);
                tempFile.delete();
                return false;
            }

            // The rename makes the temporary file disappear, which ends DownloadProgressTask's
            // polling loop.
            return tempFile.renameTo(updateJar);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "Exceção no baixaUltimaVersao.");
            return false;
        } finally {
            updateInProgress = false;
        }
    }

    /**
     * Reads the whole version resource as text, keeping a newline after each line, and parses it
     * into VersionInfo; any exception yields null, which callers treat as no update.
     */
    private VersionInfo fetchRemoteVersion() {
        try {
            java.net.URL url = new java.net.URL(HttpUtils.hostUrl(AppConfig.updateBaseUrl + "/version"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String line = null;
            String contentDisposition = "";

            while ((line = reader.readLine()) != null) {
                contentDisposition += line + "\n";
            }
            reader.close();

            return new VersionInfo(contentDisposition);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when a newer remote version also qualifies for a direct download and
     * downloadInBackground then succeeds; this method starts the download itself.
     */
    public boolean isUpdateAvailable() {
        if (AppConfig.serverProcess == null || AppConfig.serverProcess.getDateText() == null) {
            return false;
        }

        VersionInfo remote = fetchRemoteVersion();
        if (remote == null || remote.getDateText() == null) {
            return false;
        }

        if (remote.getDateText().compareTo(AppConfig.serverProcess.getDateText()) <= 0) {
            return false;
        }

        if (remote.getDate() == null) {
            return false;
        }

        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DATE, -30);
        Date remoteDate = remote.getDate();

        int remoteBuild = remote.getBuildNumber();
        int localBuild = AppConfig.serverProcess.getBuildNumber();

        // A direct download is allowed when the remote date is more than 30 days old or the remote
        // build is at least 2 ahead. For example, remote 15 against local 13 qualifies but 14 does
        // not; a build of zero or less on either side disables the build test.
        boolean allowDirect =
                remoteDate.before(cutoff.getTime())
                        || (remoteBuild > 0 && localBuild > 0 && remoteBuild - localBuild > 1);

        if (!allowDirect) {
            return false;
        }

        return downloadInBackground();
    }

    /**
     * Clears a stale temporary file only when no download is running, so one in progress is not
     * cut short. It then starts a DownloadProgressTask thread and runs downloadUpdate on the
     * calling thread.
     */
    public boolean downloadInBackground() {
        if (!updateInProgress) {
            File tempFile = new File(AppConfig.baseDir, "BelezaSoft-Update-Jar-2");
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        new Thread(new DownloadProgressTask(this)).start();

        ProgressState.setStatus("Atualizando versão...");
        return downloadUpdate();
    }

    /**
     * Tries File.delete up to 10 times, 300 ms apart; null gives false and a missing file gives
     * true.
     */
    private static boolean removeFileWithRetries(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }

        int attempts = 0;
        while (file.exists() && attempts < 10) {
            if (file.delete()) {
                return true;
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            attempts++;
        }
        return false;
    }
}
