/*
 * Replaces the installed application jar with a downloaded update, then relaunches the
 * application. main queues runUpdate on the Swing event thread. runUpdate checks that the update
 * archive is a valid zip and unzips it to a uniquely named path. It then moves the current jar
 * aside to a uniquely named backup and moves the unzipped result into the current jar's name,
 * restoring the backup if that move never succeeds. The static File fields are shared by runUpdate
 * and relaunchAndExit, so runUpdate sets them before any relaunch. Once the archive is found,
 * every outcome ends in relaunchAndExit, which starts the jar with the bundled javaw and exits.
 */
package updateVersion;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import logging.FileLogger;
import uteis.ZipUtil;

public class BelezaSoftAtualizador {

    /**
     * Resolved once, when the class loads, from this class's code source location; null sends
     * runUpdate straight to the manual-download dialog.
     */
    private static File installDir = findJarDirectory();
    /**
     * The downloaded archive expected in installDir; relaunchAndExit deletes it on every relaunch,
     * so the update is not attempted again.
     */
    private static File updateJar;
    /**
     * New version unzipped from updateJar
     */
    private static File extractedUpdate;
    /**
     * Path of the installed jar, which is first moved aside as the backup and later overwritten by
     * the unzipped update.
     */
    private static File currentJar;


    public static void main(String[] args) {
        // Runs the update on the Swing event thread, so the JOptionPane dialog is shown from that
        // thread.
        SwingUtilities.invokeLater(new UpdaterLauncher());
    }

    static void runUpdate() {

        String mensagemAtualizacaoManualNecessaria =
                "Existe uma nova vers\u00c3\u00a3o do Beleza Soft que voc\u00c3\u00aa precisa baixar.\n"
                        + "Entre no site www.downloads.example, fa\u00c3\u00a7a download do Beleza Soft e instale.\n"
                        + "Todos os seus dados ser\u00c3\u00a3o mantidos. Voc\u00c3\u00aa n\u00c3\u00a3o perder\u00c3\u00a1 nada.\n"
                        + "A reinstala\u00c3\u00a7\u00c3\u00a3o apenas atualiza a vers\u00c3\u00a3o, n\u00c3\u00a3o apaga os dados.";

        // With no install directory nothing can be located, so the dialog is shown and the process
        // exits without relaunching.
        if (installDir == null) {
            JOptionPane.showMessageDialog(null, mensagemAtualizacaoManualNecessaria);
            System.exit(0);
        }

        currentJar = new File(installDir, "BelezaSoft.jar");
        updateJar = new File(installDir, "BelezaSoft-Update-Jar");
        // The timestamp plus a random value below 999999 gives a fresh name on each run; for
        // example, 5000 ms and 42 give the suffix -extr-5000-42.
        extractedUpdate = new File(
                installDir,
                "BelezaSoft-Update-Jar-extr-" + Calendar.getInstance().getTimeInMillis() + "-" + new Random().nextInt(999999)
        );

        // Without an archive there is nothing to install, so the process exits and the application
        // is not restarted.
        if (!updateJar.exists()) {
            System.out.println("N\u00c3\u00a3o existe nova vers\u00c3\u00a3o: " + updateJar.getAbsolutePath());
            System.exit(0);
            return;
        }

        // 1) Valida o update
        if (!ZipUtil.isZipValid(updateJar)) {
            // The corrupt archive is left for relaunchAndExit to delete, so the next start runs
            // the old jar and does not retry this archive.
            new FileLogger(installDir).log("!ZipUtility.isValidZipNotCorrupted(fVersaoNova)");
            relaunchAndExit();
            return;
        }

        // 2) Limpa pasta extraída antiga
        if (!deleteWithRetries(extractedUpdate)) {
            // deleteWithRetries returns true at once for an absent path, which the fresh name
            // makes the usual case; false means an entry with that name resisted ten removal
            // rounds.
            new FileLogger(installDir).log("!deleteVariasTentativas(fVersaoNovaExtracted)");
            relaunchAndExit();
            return;
        }

        // 3) Extrai update existente para a pasta extraída (SOMENTE descompacta)
        try {
            // Success is judged only by whether extractedUpdate exists afterwards, because step 6
            // moves that path into the jar's place.
            ZipUtil.unzipFile(updateJar, extractedUpdate, false);
            if (!extractedUpdate.exists()) {
                new FileLogger(installDir).log("!fVersaoNovaExtracted.exists()");
                relaunchAndExit();
                return;
            }
        } catch (IOException e) {
            // The current jar has not been touched yet, so relaunching starts the existing
            // version.
            new FileLogger(installDir).log("Exce\u00c3\u00a7\u00c3\u00a3o no ZipUtility.unzipFileToNewFile(fVersaoNova, fVersaoNovaExtracted, false)");
            relaunchAndExit();
            return;
        }

        // 4) Backup do jar atual (gera nome único para evitar colisão)
        File fBackup = new File(
                currentJar.getParent(),
                "bkp-BelezaSoft-" + Calendar.getInstance().getTimeInMillis() + "-" + new Random().nextInt(999999)
        );

        // The backup name is new, so this normally succeeds at once.
        if (!deleteWithRetries(fBackup)) {
            new FileLogger(installDir).log("N\u00c3\u00a3o foi poss\u00c3\u00advel deletar backup vers\u00c3\u00a3o");
            relaunchAndExit();
            return;
        }

        // 5) Renomeia jar atual -> backup (tentativas)
        boolean backupFeito = false;
        // Up to 15 attempts. After each move the code waits 300 ms and counts the backup as done
        // only once currentJar has disappeared. A failed move is logged and followed by a 500 ms
        // pause.
        for (int i = 0; i < 15 && !backupFeito; i++) {
            try {
                Files.move(currentJar.toPath(), fBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
                sleepMillis(300);
                backupFeito = !currentJar.exists();
            } catch (IOException ex) {
                new FileLogger(installDir).logException(ex, "Tentativa " + i + ". Exce\u00c3\u00a7\u00c3\u00a3o no Files.move(fVersaoAntiga.toPath(), fBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);");
                sleepMillis(500);
            }
        }

        // Checked after the loop because all 15 attempts may fail; with the jar still in place
        // nothing has changed, so the relaunch runs the old version.
        if (currentJar.exists()) {
            new FileLogger(installDir).log("N\u00c3\u00a3o foi poss\u00c3\u00advel renomear vers\u00c3\u00a3o atual (antiga).");
            relaunchAndExit();
            return;
        }

        // 6) Move o jar EXTRAÍDO para o nome final do jar atual (tentativas)
        boolean novoInstalado = false;
        // Up to 10 attempts, with success judged by extractedUpdate no longer existing rather than
        // by the move alone.
        for (int i = 0; i < 10 && !novoInstalado; i++) {
            try {
                Files.move(extractedUpdate.toPath(), currentJar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                sleepMillis(300);

                // Sucesso quando a pasta extraída deixou de existir
                novoInstalado = !extractedUpdate.exists();

                if (novoInstalado) {
                    // The result of deleting the backup is ignored; relaunchAndExit then starts
                    // the newly installed jar and exits.
                    deleteWithRetries(fBackup); // limpeza do backup
                    relaunchAndExit();
                    return;
                }
            } catch (IOException ex) {
                new FileLogger(installDir).logException(ex, "Tentativa " + i + ". Exce\u00c3\u00a7\u00c3\u00a3o no Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
                sleepMillis(500);
            }
        }

        // 7) Rollback: restaura backup como jar atual (tentativas) e relança
        for (int i = 0; i < 20; i++) {
            try {
                // Reached only after all 10 install attempts fail. The backup is moved back over
                // currentJar up to 20 times, 500 ms apart, and the first success relaunches the
                // old version.
                Files.move(fBackup.toPath(), currentJar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                relaunchAndExit();
                return;
            } catch (IOException ex) {
                new FileLogger(installDir).logException(ex, "Tentativa " + i + ". N\u00c3\u00a3o foi poss\u00c3\u00advel voltar o backup de antes de tentar a atualiza\u00c3\u00a7\u00c3\u00a3o");
                sleepMillis(500);
            }
        }

        // If all 20 restores fail, relaunchAndExit is still called, so the method never returns
        // normally.
        new FileLogger(installDir).log("Desistiu de tentar Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
        relaunchAndExit();
    }

    /**
     * Deletes the archive and the unzipped path before launching, so the next start does not find
     * the archive and run the update again. The process exits even when exec throws.
     */
    private static final void relaunchAndExit() {
        deleteWithRetries(updateJar);
        deleteWithRetries(extractedUpdate);
        // javaw.exe runs without a console window.
        try {
            // For installDir X this builds the quoted X/lib/bin/javaw.exe, then -jar, then the
            // quoted currentJar path; the slashes are converted to the platform separator on the
            // next line.
            String comando = "\"" + installDir.getAbsolutePath() + "/lib/bin/javaw.exe\" -jar \"" + currentJar.getAbsolutePath() + "\"";
            Runtime.getRuntime().exec(comando.replace("/", System.getProperty("file.separator")));
        }
        catch (Exception ex) {
            new FileLogger(installDir).log("Desistiu de tentar Files.move(fVersaoNovaExtracted.toPath(), fVersaoAntiga.toPath(), StandardCopyOption.REPLACE_EXISTING);\t");
            ex.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * @return The directory containing the current jar, or null
     */
    private static final File findJarDirectory() {
        // The code source URL of this class is converted to a File and its parent is taken; a URI
        // that cannot be parsed yields null.
        File jarDir = null;
        try {
            jarDir = new File(BelezaSoftAtualizador.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            return null;
        }
        // getParentFile gives null for a location with no parent, such as a filesystem root.
        if (jarDir == null) {
            System.out.println("ErrogetJarDirectory retronou Null File");
            return null;
        }
        return jarDir;
    }

    /**
     * Returns false for null and true for a path that is already absent. Otherwise it runs up to
     * 10 rename-and-delete rounds, 300 ms apart, and stops as soon as one succeeds.
     */
    private static boolean deleteWithRetries(File fVersaoNovaExtracted1) {
        if (fVersaoNovaExtracted1 == null) {
            return false;
        }
        if (fVersaoNovaExtracted1.exists() == false) {
            return true;
        }
        for (int i = 0; i < 10 && fVersaoNovaExtracted1.exists(); i++) {
            if (renameAndDelete(fVersaoNovaExtracted1)){
                return true;
            }
            sleepMillis(300);
        }
        new FileLogger(installDir).log("N\u00c3\u00a3o foi poss\u00c3\u00advel deletar: "+fVersaoNovaExtracted1.getAbsolutePath());
        return false;
    }

    /**
     * Thread.sleep clears the interrupt status when it throws; the exception is only printed, so
     * callers keep retrying.
     */
    private static void sleepMillis(long i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the path to a unique toDelete- name in the same directory, then deletes it; either
     * failure is logged and returns false. Files.delete throws for a non-empty directory, so only
     * files and empty directories are removed. The final check tests the original path, so true
     * means nothing remains under the old name.
     */
    private static boolean renameAndDelete(File fVersaoNovaExtracted) {
        // Renomeia antes de deletar

        File newName = new File(fVersaoNovaExtracted.getParentFile(), "toDelete-"+fVersaoNovaExtracted.getName()+'-'+Calendar.getInstance().getTimeInMillis()+"-"+new Random().nextInt(999999));

        try {
            Files.move(fVersaoNovaExtracted.toPath(),newName.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            new FileLogger(installDir).logException(ex, "N\u00c3\u00a3o foi poss\u00c3\u00advel renomear antes de deletar: "+fVersaoNovaExtracted.getAbsolutePath());
            return false;
        }

        try {
            Files.delete(newName.toPath());
        } catch (IOException ex) {
            new FileLogger(installDir).logException(ex, "N\u00c3\u00a3o foi poss\u00c3\u00advel deletar renomeando: "+fVersaoNovaExtracted.getAbsolutePath());
            return false;
        }

        return !fVersaoNovaExtracted.exists();
    }

}
