/*
 * Creates and restores database backups and keeps the local data files under the base directory in
 * step with them. A backup is a database dump encrypted with CryptoUtil and moved into place; when
 * dumping fails, the legacy Backup class writes the file instead. Restoring reads a file's first
 * line to tell a plain dump, an encrypted dump or a legacy file apart, can first back up the
 * current data, restores through DumpRestorePg, then archives lib/bb.dat and lib/ii.dat and stores
 * the restored file as bb.dat. Archive and automatic-backup folders are pruned by modification
 * time, and ii.dat lines can be replayed as SQL.
 */
package app.backup;

import app.AppConfig;
import app.MainFrame;
import app.database.PostgresServer;
import app.database.VariableStore;
import app.error.DataAccessException;
import app.error.ServiceException;
import app.swing.MessageDialogs;
import app.ui2.ProgressState;
import app.ui2.TaskFrame;
import app.ui2.TaskOverlay;
import logging.ProgramLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

import uteis.CryptoUtil;
import uteis.ErrorReporter;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.SqlParamFormatter;
import uteis.Stacker;
import uteis.Uteis;

public class BackupManager {

    /**
     * Extensao do arquivo de backup.
     */
    private static String backupSuffix = "bkp";
    /**
     * Set only while executeIncrementalCommands reads ii.dat, and cleared in its finally block.
     */
    public static boolean incrementalRunning = false;
    /**
     * True only while DumpRestorePg.restoreDatabase runs inside restoreDumpDecrypted; the finally
     * block there resets it, so it also clears after an IOException.
     */
    public static boolean restoringDatabase = false;

    /**
     * Asks for a target through the save dialog and starts CreateBackupTask under TaskOverlay;
     * cancelling the dialog does nothing.
     */
    public static void createBackup() {
        final JFileChooser fc = buildFileChooser(true);

        int returnVal = fc.showSaveDialog(MainFrame.mainFrame);
        File selectedFile = null;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The suffix is joined with a hyphen, not a dot, so "dados" becomes "dados-bkp", while
            // a name already ending in "-bkp" is kept as is.
            if (fc.getSelectedFile().getName().endsWith("-" + backupSuffix)) {
                selectedFile = fc.getSelectedFile();
            } else {
                selectedFile = new File(fc.getSelectedFile().getPath() + "-" + backupSuffix);
            }
            final File newSelectedFile = selectedFile;
            // The chosen folder is remembered before validation, so buildFileChooser opens there
            // next time even if this attempt is rejected below.
            VariableStore.setText30(selectedFile.getParent());

            if (!isValidFileName(selectedFile.getAbsolutePath())) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Nome de arquivo inválido.", "Mensagem", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // An existing file is refused rather than passed on, because makeBackup deletes any
            // existing target before writing.
            if (selectedFile.exists()) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Já existe um arquivo com este nome. Por favor, escolha outro nome.\n\nCaso você queira restaurar um Backup, acesse \"Sistema -> Backup -> Restaurar Backup\"\nao invés de \"Sistema -> Bakup -> Fazer Backup\".", "Mensagem", JOptionPane.ERROR_MESSAGE);
                return;
            }

            TaskOverlay.showTask(MainFrame.mainFrame, new CreateBackupTask(newSelectedFile));
        }
    }

    /**
     * Returns false only for a null target; otherwise it returns whether the target exists
     * afterwards, or throws ServiceException. Any existing target is deleted first.
     */
    public static boolean makeBackup(final File fileToSave) throws ServiceException {
        if (fileToSave == null) {
            return false;
        }
        if (fileToSave.exists()) {
            fileToSave.delete();
        }
        // The plain dump is written under baseDir/files rather than beside the target, and the
        // finally block below removes it once encryption has run.
        final File tmpDump = new File(AppConfig.baseDir, "files/t" + Calendar.getInstance().getTimeInMillis());
        // A null result means no dump was made; Backup.createBackupFile then writes fileToSave
        // itself and its boolean alone decides the outcome.
        if (DumpRestorePg.dumpDatabase(tmpDump) == null) {
            /*Se nao conseguiu criar backup no modo novo (dump), entao tentara criar no modo antigo (text), porem,
             entao o programa tenta handle com possiveis erros de backup de versoes antigas do programa.*/
            ProgramLog.log("Backup tipo dump não deu certo. Irá tentar backup no modo texto antigo.");

            ProgramLog.log("info: Fazendo Bkp do tipo Backup_LegacyOldVersions_ZipText.");
            if (Backup.createBackupFile(fileToSave)) {
                return true;
            } else {
                ProgramLog.log("Não foi possivel gerar o backup.");
                tmpDump.delete();
                throw new ServiceException("Não foi possivel gerar o backup: " + fileToSave.getName() + ".");
            }
        }

        final File tmpEncrypted = new File(AppConfig.baseDir, "files/e" + Calendar.getInstance().getTimeInMillis());
        // This second temporary file sits in the target's own folder, so the last move is a rename
        // inside one directory and fileToSave only appears with its encrypted content complete.
        final File tmpTwo = new File(fileToSave.getParentFile(), "r" + Calendar.getInstance().getTimeInMillis());
        try {
            //criptografa o dump no arquivo tmpEncrypted
            CryptoUtil.encrypt(tmpDump, tmpEncrypted);
            //move para exibir que ja terminamos (atomico)
            Files.move(tmpEncrypted.toPath(), tmpTwo.toPath(), REPLACE_EXISTING);
            Files.move(tmpTwo.toPath(), fileToSave.toPath(), REPLACE_EXISTING);
        } catch (Throwable e) {
            // Catching Throwable turns any failure, including an Error from encryption, into a
            // ServiceException naming the target file.
            ProgramLog.logException(e, "Não foi possivel gerar o backup.");
            throw new ServiceException("Não foi possivel gerar o backup: " + fileToSave.getName() + ".");
        } finally {
            if (tmpDump != null && tmpDump.exists()) {
                tmpDump.delete();
            }
            if (tmpEncrypted != null && tmpEncrypted.exists()) {
                tmpEncrypted.delete();
            }
            if (tmpTwo != null && tmpTwo.exists()) {
                tmpTwo.delete();
            }
        }

        // Success is read from the disk rather than from the moves having returned.
        return fileToSave.exists();
    }

    /**
     * Matches either the text after the last dot or the text after the last hyphen. For "x-bkp"
     * there is no dot, so ext is the whole name, but the part after the hyphen is "bkp" and
     * matches; "x.bkpx" matches through the dot. A name like "x-bkp (2)" also passes, since "bkp
     * (2)" starts with "bkp (", ends with ")" and has at most 12 characters.
     */
    static boolean hasExtension(File file, final String extensao) {
        String ext = file.getName();
        ext = ext.substring(ext.lastIndexOf(".") + 1, ext.length());
        String bkpx = file.getName();
        bkpx = bkpx.substring(bkpx.lastIndexOf("-") + 1, bkpx.length());
        //para reconhecer automático arquivos do tipo bkpx(bkp zip) e bkp
        return ext != null && ext.equalsIgnoreCase(extensao)
                || (bkpx != null
                && (bkpx.equalsIgnoreCase(extensao) || (bkpx.startsWith(extensao + " (") && bkpx.endsWith(")") && bkpx.length() <= 12)));
    }

    /**
     * Builds the chooser for both creating (true) and restoring (false), with the all-files filter
     * removed so only what BackupFileFilter accepts is listed.
     */
    private static JFileChooser buildFileChooser(boolean forBackup) {
        File aFile;
        String path = VariableStore.getText30();
        if (path == null) {
            aFile = null;
        } else {
            aFile = new File(path);
        }
        // A remembered folder that is missing is created; if that fails, the null start folder
        // lets JFileChooser fall back to its default directory.
        if (aFile != null && !aFile.exists() && !aFile.mkdir()) {
            //se nao existe e nao foi possivel criar.
            aFile = null;
        }

        BackupFileFilter ff = new BackupFileFilter();
        final JFileChooser fileChooser = new JFileChooser(aFile);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(ff);
        fileChooser.setDialogTitle(forBackup ? "Fazer Backup - Selecione onde gravar o BKP"
                : "Restaurar Backup - Selecione o BKP a ser restaurado");
        // Only the save dialog gets a proposed name: a timestamp to the minute followed by "-bkp",
        // placed in the start folder.
        if (forBackup) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd__HH-mm");
            fileChooser.setSelectedFile(new File(aFile,
                    "SalonSuite_" + sdf.format(Calendar.getInstance().getTime()) + "-" + backupSuffix));
        }
        return fileChooser;
    }

    /**
     * Returns false without restoring when the file is null or missing; otherwise the result of
     * the dump restore or of the legacy Backup.restoreBackup. A first line starting with "PGDMP"
     * marks an unencrypted dump; anything else is decrypted and checked again, and a file that
     * fails to decrypt or is still not a dump afterwards goes to the legacy path.
     */
    public static boolean restoreBackup(final File backupFile, final boolean generateAutoBackup) throws DataAccessException {

        if (backupFile == null) {
            ProgramLog.log("File == null no método Backup.restaurarBackup.");
            return false;
        }
        if (!backupFile.exists()) {
            ProgramLog.log("!file.exists() no método Backup.restaurarBackup.");
            MessageDialogs.showMessage("O arquivo não existe.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Decrypted and encrypted temporary copies are written into baseDir/files, so the folder
        // must exist before CryptoUtil writes there.
        final File filesFolder = new File(AppConfig.baseDir, "files");
        if (!filesFolder.exists()) {
            filesFolder.mkdirs();
        }
        final String firstLine = Uteis.readFirstLine(backupFile);
        if (firstLine == null || !firstLine.startsWith("PGDMP")) {
            //nao eh dump, precisa de decrypt.

            final File fileDecrypted = new File(AppConfig.baseDir, "files/de" + Calendar.getInstance().getTimeInMillis());
            try {
                //descriptografa o arquivo original e coloca no fileDecrypted
                CryptoUtil.decrypt(backupFile, fileDecrypted);

            } catch (Throwable e) {
                // A decryption failure is not reported as an error: the temporary output is
                // removed and the file is handed to the legacy restore.
                ProgramLog.logException(e, "Erro ao tentar decrypt no Backup.restaurarBackup()");
                if (fileDecrypted.exists()) {
                    fileDecrypted.delete();
                }
                ProgramLog.log("info: restauração de bkp do tipo Backup_LegacyOldVersions_ZipText (1).");
                return Backup.restoreBackup(backupFile, generateAutoBackup);
            }
            //se descriptografou bem, agora verifica se o conteudo descriptografado eh do tipo dump?
            final String firstLineUnencrypted = Uteis.readFirstLine(fileDecrypted);
            if (firstLineUnencrypted != null && firstLineUnencrypted.startsWith("PGDMP")) {
                // The decrypted copy is what gets restored, but the original encrypted file is
                // what applyRestoredFile stores as bb.dat, so bb.dat keeps the encrypted form.
                final boolean returner = restoreDumpDecrypted(fileDecrypted, generateAutoBackup);
                if (fileDecrypted.exists()) {
                    fileDecrypted.delete();
                }
                applyRestoredFile(backupFile);
                return returner;
            } else {
                if (fileDecrypted.exists()) {
                    fileDecrypted.delete();
                }
                //descriptografou mais nao eh do tipo dump. ir para o modo legacy.

                ProgramLog.log("info: restauração de bkp do tipo Backup_LegacyOldVersions_ZipText (2).");
                return Backup.restoreBackup(backupFile, generateAutoBackup);
            }
        } else {
            // A plain dump is restored directly, then encrypted into a temporary copy so bb.dat
            // receives the encrypted form; if encryption throws, the plain dump itself is stored
            // instead.
            final boolean restore = restoreDumpDecrypted(backupFile, generateAutoBackup);
            final File criptoFile = new File(AppConfig.baseDir, "files/en" + Calendar.getInstance().getTimeInMillis());
            try {
                //criptografa o dump original e coloca no criptoFile
                CryptoUtil.encrypt(backupFile, criptoFile);
                applyRestoredFile(criptoFile);
            } catch (Throwable e) {
                ProgramLog.logException(e, "Erro no encrypt de dump não criptografado. (Backup.restaurarBackup)");
                applyRestoredFile(backupFile);
            }
            // The temporary encrypted copy is removed only after applyRestoredFile has copied it
            // into lib/bb.dat.
            if (criptoFile.exists()) {
                criptoFile.delete();
            }
            return restore;
        }
    }

    /**
     * Records the restored backup as lib/bb.dat. When the given file is bb.dat itself, nothing is
     * moved and only timestamped copies of bb.dat and ii.dat go to lib/autoBkp/ii; otherwise
     * archiveDataFiles moves both away, possibly throwing DataAccessException, and the file is
     * copied over bb.dat, a failed copy being only logged.
     */
    private static void applyRestoredFile(File backupFile) throws DataAccessException {
        File aaFile = new File(AppConfig.baseDir, "lib/bb.dat");
        File iiFile = new File(AppConfig.baseDir, "lib/ii.dat");
        // File.equals compares the path names, not the file on disk, so the check depends on the
        // path given.
        if (aaFile.equals(backupFile)) {
            //se o arquivo restaurado for o proprio bb.dat, apenas arquiva copias do bb.dat e ii.dat.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String data = sdf.format(Calendar.getInstance().getTime());
            if (aaFile.exists()) {
                Uteis.copyFileSafely(aaFile, new File(AppConfig.baseDir,
                        "lib/autoBkp/ii/" + data + "_bb.dat"));
            }
            if (iiFile.exists()) {
                Uteis.copyFileSafely(iiFile, new File(AppConfig.baseDir,
                        "lib/autoBkp/ii/" + data + "_ii.dat"));
            }
        } else {
            archiveDataFiles();
            if (!Uteis.copyFileSafely(backupFile, aaFile)) {
                ProgramLog.log("Não foi possível criar o bb.dat após restaurar bkp.");
            }
        }
    }

    /**
     * Restores a dump that is already unencrypted; returns true only when DumpRestorePg reports
     * success and no IOException occurs.
     */
    public static boolean restoreDumpDecrypted(File backupFile, boolean generateAutoBackup) {
        if (backupFile == null) {
            ProgramLog.log("File == null no método Backup.restaurarDumpDescriptografado.");
            return false;
        }
        if (!backupFile.exists()) {
            ProgramLog.log("!file.exists() no método Backup.restaurarDumpDescriptografado.");
            MessageDialogs.showMessage("O arquivo não existe.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            String fileToRestore = null;
            // With generateAutoBackup, the current data is first saved to lib/autoBkp under a name
            // built from the backup's name; a failure there is only logged and the restore goes
            // on.
            if (generateAutoBackup) {
                String separator = "-";
                //se nao for bkpx ou bkp
                if (!hasExtension(backupFile, "-bkpx")
                        && !hasExtension(backupFile, "-bkp")
                        && !hasExtension(backupFile, "-dat")
                        && backupFile.getName().contains(".")) {
                    /*se nao for conteudo descriptografado, entao tem a posibilidade
                     de ser um arquivo zip, entao nao se importa com nomes de
                     arquivos na zip mas sim no proprio nome do arquivo bkp*/
                    separator = ".";
                }
                // For "loja.zip" the separator is "." and the base name becomes "loja"; for a
                // temporary "de123" there is no hyphen, posicao is -1 and the whole name is kept,
                // giving "antesDeRestaurar_o_(de123)-bkp".
                int posicao = backupFile.getName().lastIndexOf(separator);
                String fileToSaveFilename = posicao > 0
                        ? backupFile.getName().substring(0, posicao) : backupFile.getName();

                // Faz novo backup antes de restaurar o backup.
                File fileToSave = new File(getAutoBackupDir(), "antesDeRestaurar_o_("
                        + fileToSaveFilename + ")-bkp");
                try {
                    makeBackup(fileToSave);
                } catch (ServiceException ex) {
                    ProgramLog.logException(ex, "Erro ao tentar fazer backup antes de restaurar backup.");
                }
            }
            // The flag file exists for the whole restore and is deleted only after success, so it
            // stays on disk when the restore fails or throws.
            if (!AppConfig.restoringFlagFile.exists()) {
                AppConfig.restoringFlagFile.createNewFile();
            }
            ProgressState.setStatus("Executando Banco de Dados...");
            //realiza a restauracao do backup
            restoringDatabase = true;
            final boolean returner = DumpRestorePg.restoreDatabase(backupFile);
            // Returns false straight away, leaving restoringFlagFile in place; the finally block
            // still clears restoringDatabase.
            if (!returner) {
                ProgramLog.log("Erro ao tentar restaurar o backup: " + backupFile.getAbsolutePath() + ".");
                //se o arquivo com problema for o aa.dat, renomeia para aa-err com a data atual.
                if (backupFile.getName().equals("aa.dat")) {
                    File fileBackupFailed = new File(backupFile.getParentFile(),
                            "aa-err "
                            + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Calendar.getInstance().getTime()) + ".dat");
                    Files.move(backupFile.toPath(), fileBackupFailed.toPath(), REPLACE_EXISTING);
                }

                return false;

            }
            System.gc();
            FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
            ProgramLog.log("INFO: Restaurou bkp com sucesso: " + backupFile.toPath());
        } catch (IOException ex) {
            ProgramLog.logException(ex, "Exceção ao restaurar backup (Erro de IO).");
            return false;
        } finally {
            restoringDatabase = false;
        }

        return true;
    }

    /**
     * Both files share one timestamp prefix, so the two archives of one call pair up by name;
     * DataAccessException is thrown when either cannot be moved.
     */
    public static void archiveDataFiles() throws DataAccessException {
        //arquiva o bb.dat e ii.dat antes de restaurar
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String data = sdf.format(Calendar.getInstance().getTime());

        File bbOriginal = new File(AppConfig.baseDir, "lib/bb.dat");
        archiveFile(bbOriginal, data);

        File iiOriginal = new File(AppConfig.baseDir, "lib/ii.dat");
        archiveFile(iiOriginal, data);
    }

    /**
     * The name is kept from two characters before the first dot: "bb.dat" has its dot at index 2,
     * so substring(0) keeps all of "bb.dat" and the archive becomes "<timestamp>_bb.dat".
     */
    private static void archiveFile(File fileHum, String data) throws DataAccessException {
        String name = fileHum.getName().substring(fileHum.getName().indexOf(".") - 2);
        File fileDois = new File(AppConfig.baseDir, "lib/autoBkp/ii/" + data + "_" + name);
        if (!fileDois.getParentFile().exists()) {
            fileDois.getParentFile().mkdirs();
        }
        if (name.equalsIgnoreCase("ii.dat")) {
            //necessario para salvar tudo imediamente no ii.dat.
            LibraryDataStore.flush();
        }
        // At most 50 move attempts, pausing 200 ms after each failed one, about ten seconds in
        // all; the loop stops as soon as the file is gone.
        int i = 0;
        while (fileHum.exists() && i++ < 50) {
            if (!Uteis.moveFileSafely(fileHum, fileDois)) {
                ProgramLog.log("Não foi possível mover o " + name + " para autoBkp/ii");
                Uteis.sleep(200);
            }
        }
        if (fileHum.exists()) {
            ProgramLog.log("Definitivamente, não foi possível mover o " + name + " para autoBkp/ii");
            throw new DataAccessException("Definitivamente, não foi possível mover o " + name + " para autoBkp/ii");
        }
        // Each archived file triggers pruning of the archive folder.
        pruneOldBackups(fileDois.getParentFile());
    }

    /**
     * Returns lib/autoBkp, creating it when missing; it holds automatic and pre-restore backups,
     * with archived data files in its ii subfolder.
     */
    private static File getAutoBackupDir() {
        File libFolder = new File(AppConfig.baseDir, "lib");

        File autoBackupFolder = new File(libFolder, "autoBkp");
        if (!autoBackupFolder.exists()) {
            autoBackupFolder.mkdirs();
        }
        return autoBackupFolder;
    }

    public static void startRestoreDialog() {
        showRestoreDialog(MainFrame.mainFrame);
    }

    /**
     * Only YES continues; NO, CANCEL or closing the warning aborts. The warning is parented to
     * MainFrame.mainFrame, while the chooser uses the given parent.
     */
    public static void showRestoreDialog(JFrame parent) {
        String message = "ATENÇÃO\n\nA restauração de um backup irá substituir todos os\n"
                + "seus dados atuais pelos dados contidos no backup.\n\nGeralmente a restauração de backup é utilizada somente\n"
                + "quando há algum problema ou se quer passar os dados de\num outro computador para este.\n\nTem certeza que deseja restaurar um backup?";
        if (JOptionPane.showConfirmDialog(
                MainFrame.mainFrame,
                message,
                "Mensagem",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null) == JOptionPane.YES_OPTION) {
            final JFileChooser fc = buildFileChooser(false);
            if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
                //Localiza o arquivo a ser restaurado
                final File restoreFile = fc.getSelectedFile();

                // MainFrame.resetSession runs before the task starts; the task then either
                // restarts the main frame or exits the process.
                if (restoreFile != null) {

                    // restaurar backup
                    MainFrame.resetSession();

                    TaskFrame.runTask(new RestoreBackupTask(restoreFile));
                }
            }
        }
    }

    /**
     * Writes "autoBkp_" plus a minute timestamp and "-bkp" into lib/autoBkp and returns that file,
     * or null when makeBackup returns false or throws.
     */
    public static File createAutoBackup() {
        // Auto-backup is skipped when isDevEnv is true, and null is returned as for a failure.
        if (AppConfig.isDevEnv) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd__HH-mm");
        final File fileToSave = new File(getAutoBackupDir(),
                "autoBkp_" + sdf.format(Calendar.getInstance().getTime()) + "-"
                + backupSuffix);

        try {
            if (!makeBackup(fileToSave)) {
                return null;
            }
        } catch (ServiceException ex) {
            // A failed backup leaves dbFailedFlagFile on disk; an IOException while creating it is
            // only logged.
            if (!AppConfig.dbFailedFlagFile.exists()) {
                try {
                    AppConfig.dbFailedFlagFile.createNewFile();
                } catch (IOException ex1) {
                    ProgramLog.logException(ex1);
                }
            }
            String msgEx = "Erro ao tentar fazer autoBackup.";
            ProgramLog.logException(ex, msgEx);
            String message = msgEx + "\n\n" + ex.getMessage() + "\n\n" + Stacker.describeStack();
            // The report title is the first line of message, which is always msgEx because msgEx
            // has no line break; the full text with the stack goes as the body.
            ErrorReporter.sendErrorReport(message.replace("\r\n", "\n").split("\n")[0], message);
            return null;
        }
        // Pruning runs only after a successful backup; the ii subfolder counts toward the limit
        // but is never deleted.
        pruneOldBackups(getAutoBackupDir());
        return fileToSave;
    }

    /**
     * Copies a backup to lib/aa.dat through a temporary file; returns false for a null or missing
     * source, a failed copy or a failed move.
     */
    public static boolean copyToAaDat(File autoBkpFile) {
        if (autoBkpFile == null || !autoBkpFile.exists()) {
            return false;
        }
        // nanoTime plus a random int gives each call its own temporary name.
        File fileTemp = new File(AppConfig.baseDir, "lib/aa_" + System.nanoTime() + "_" + new Random().nextInt() + ".tmp");
        if (!Uteis.copyFileSafely(autoBkpFile, fileTemp)) {
            ProgramLog.log("Não foi possível copiar autoBkp para aa.tmp");
            return false;
        }
        File fileNew = new File(AppConfig.baseDir, "lib/aa.dat");
        if (fileNew.exists()) {
            fileNew.delete();
        }
        try {
            Files.move(fileTemp.toPath(), fileNew.toPath(), REPLACE_EXISTING);
        } catch (IOException ex) {
            ProgramLog.logException(ex, "Erro ao transformar faatemp em faa.");
            return false;
        }
        return fileNew.exists();
    }

    /**
     * Sorts entries oldest first by modification time and deletes the leading ones beyond 150.
     * With 160 entries the first 10 are visited and only regular files among them are deleted, so
     * a folder in that range lowers the number removed.
     */
    private static void pruneOldBackups(File directory) {
        //Se for um arquivo entao nao eh diretorio!
        if (!directory.isDirectory()) {
            return;
        }

        final int count = 150;
        File[] folderFiles = directory.listFiles();
        Arrays.sort(folderFiles, new FileAgeComparator());
        for (int i = 0; i < folderFiles.length - count; i++) {
            if (folderFiles[i].isFile()) {
                folderFiles[i].delete();
            }
        }
    }

    /**
     * True unless resolving the canonical path throws IOException; the file is neither created nor
     * required to exist.
     */
    public static boolean isValidFileName(String pathname) {
        File tmpFile = new File(pathname);

        try {
            tmpFile.getCanonicalPath();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replays lib/ii.dat line by line as SQL with command recording turned off. Returns true when
     * ii.dat is absent, false when it is not a readable file or the sequences fail to sync
     * afterwards; the previous recording flag is put back before each return.
     */
    public static boolean executeIncrementalCommands() {
        boolean bkOld = PostgresServer.gravarComandosInc;
        // desativa a gravacao de comandos enquanto executa o ii.dat
        PostgresServer.gravarComandosInc = false;

        LibraryDataStore.flush();
        File bb = new File(AppConfig.baseDir, "lib/ii.dat");
        if (!bb.exists()) {
            PostgresServer.gravarComandosInc = bkOld;
            return true;
        }

        if (!bb.isFile() || !bb.canRead()) {
            PostgresServer.gravarComandosInc = bkOld;
            return false;
        }

        BufferedReader in = null;
        FileReader fr = null;
        int i = 0;
        String msg = "";
        try {
            incrementalRunning = true;
            fr = new FileReader(bb);
            in = new BufferedReader(fr);
            String sql = in.readLine();
            while (sql != null) {
                sql = sql.trim();
                // Blank lines are skipped; a statement with a negative update count is counted as
                // an error and ignored, so replay continues.
                if (sql.length() != 0) {
                    sql = SqlParamFormatter.unescapeNewlines(sql);

                    int r = PostgresServer.executeUpdate(sql, null);
                    if (r < 0) {
                        i++;
                        // Only the first 10 failing statements are kept. With 12 failures the
                        // message lists 10 of them and, since 12 >= 10, gets a header saying 10 of
                        // 12 are shown; exactly 10 failures also get the header.
                        if (i <= 10) {
                            msg += "\r\n" + "Erro ao executar linha do ii. IGNORADO - " + sql;
                        }
                    }
                }
                sql = in.readLine();
            }
            if (i >= 10) {
                msg = "\r\n" + "Mostrando somente os primeiros 10 erros de " + i + msg;
            }
        } catch (IOException ex) {
            // An unreadable ii.dat is fatal: the server is stopped, the lock released, data
            // flushed and the process exits, so the sequence sync below never runs.
            ex.printStackTrace();
            MessageDialogs.showMessage("Não foi possível ler o arquivo de bkp incremental.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            ProgramLog.logException(ex, "Não foi possível ler o arquivo de bkp incremental.");
            PostgresServer.stopServidorPostgres();
            SingleInstanceLock.releaseLock();
            uteis.LibraryDataStore.flush();
            System.exit(0);
        } finally {
            incrementalRunning = false;
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // LibraryDataStore is reloaded after replay whether or not reading succeeded.
            uteis.LibraryDataStore.load();

            PostgresServer.gravarComandosInc = bkOld;
            if (!msg.isEmpty()) {
                ProgramLog.log(msg);
                // Line breaks become "_br_" before the report is sent.
                msg = msg.replace("\r\n", "_br_").replace("\n", "_br_").replace("\r", "_br_");
                ErrorReporter.sendErrorReport("Erro Incremental", msg);
            }
        }
        //sincroniza as sequencias apos restaurar backup.
        if (!PostgresServer.sequencesInSync()) {
            ProgramLog.log("Erro ao atualizar sequencias no executaComandosDoBkpIncremental.");
            return false;
        }
        return true;
    }
}
