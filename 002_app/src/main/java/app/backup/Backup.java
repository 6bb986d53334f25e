/*
 * Backs up and restores the application's PostgreSQL data as zipped, tab-separated text, and
 * replays the incremental SQL log in lib/ii.dat. A backup runs makeBackup or autoBackup, then
 * createBackupFile, writeBackupFile and writeBackupContent, which writes a control line and, for
 * each table, a header line followed by one line per row, and then zips the result. restoreBackup
 * unzips the file, checks the version in the control line, recreates an empty database through
 * createEmptyDatabase and passes the remaining lines to RestoreLineReader. applyIncrementalLine
 * turns header and row lines into INSERT statements through the static fields insertPrefix,
 * currentTable, columnTypes and pendingSql, so each header must come before its rows. After a
 * restore, the current bb.dat and ii.dat are moved into lib/autoBkp/ii and that folder is pruned.
 */
package app.backup;

import app.AppConfig;
import app.ErrorDialogs;
import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.VariableStore;
import app.error.ApplicationException;
import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;
import app.error.ServiceException;
import logging.ProgramLog;
import lombok.SneakyThrows;
import app.swing.MessageDialogs;
import app.ui2.ProgressState;
import app.ui2.TaskFrame;
import app.ui2.TaskOverlay;
import updateVersion.UpdateChecker;
import uteis.ErrorReporter;
import uteis.LibraryDataStore;
import uteis.LineWriter;
import uteis.SingleInstanceLock;
import uteis.SqlParamFormatter;
import uteis.Stacker;
import uteis.Uteis;
import uteis.ZipUtil;
import web.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

/**
 * Every member is static. The markers below are shared by the writer in writeBackupContent and the
 * parser in applyIncrementalLine, so the two must agree on them.
 */
public class Backup {
    /**
     * Begins every data line. A header line has the table name in its second field, and a row line
     * has continueMarker there instead.
     */
    private static String commentMarker = "#";
    private static String continueMarker = ".";
    /**
     * Fields are tab-separated and lines end with CRLF, so escapeValue must keep tabs and line
     * breaks inside text values from splitting a field or a line.
     */
    private static String separator = "\t";
    private static String lineBreak = "\r\n";

    /**
     * Both extensions are matched after a dash, as in "Loja-bkp", and not only after a dot; see
     * matchesExtension.
     */
    static String backupExtension = "bkp";

    static String incrementalExtension = "bkpx";

    /**
     * Parser state carried from a header line to the row lines after it. insertPrefix holds the
     * INSERT column list, currentTable holds the table, and columnTypes holds that table's
     * java.sql.Types codes by position. restoreBackup resets insertPrefix and columnTypes before
     * each restore.
     */
    private static String insertPrefix;
    private static String currentTable = null;
    /**
     * SQL built by the last applyIncrementalLine call on a row line; any other line leaves it
     * null.
     */
    static String pendingSql = null;
    private static int[] columnTypes;

    /**
     * executingIncremental is true only while runIncrementalFile replays ii.dat, and
     * restoringDatabase is true only while a restore runs; each is cleared in a finally block.
     */
    public static boolean executingIncremental = false;
    public static boolean restoringDatabase = false;

    public static void makeBackup() {
        JFileChooser fileChooser = createFileChooser(true);
        if (fileChooser.showSaveDialog(MainFrame.mainFrame) == JFileChooser.APPROVE_OPTION) {
            File fileToBackup = fileChooser.getSelectedFile();
            // Appends "-bkp" when the name lacks it: "Loja" becomes "Loja-bkp", and "Loja.bkp"
            // becomes "Loja.bkp-bkp".
            if (!fileToBackup.getName().endsWith("-" + backupExtension)) {
                fileToBackup = new File(fileChooser.getSelectedFile().getPath() + "-" + backupExtension);
            }
            // Saves the chosen folder so that createFileChooser opens there the next time.
            VariableStore.setText30(fileToBackup.getParent());

            if (isValidFileName(fileToBackup.getAbsolutePath()) == true) {
                // An existing file is refused, not overwritten. The backup itself runs as
                // BackupTask2 under TaskOverlay.
                if (!fileToBackup.exists()) {
                    TaskOverlay.showTask(MainFrame.mainFrame, new BackupTask2(fileToBackup));
                } else {
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Já existe um arquivo com este nome. Por favor, escolha outro nome.\n\nCaso você queira restaurar um Backup, acesse \"Sistema -> Backup -> Restaurar Backup\"\nao invés de \"Sistema -> Bakup -> Fazer Backup\".", "Mensagem", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Nome de arquivo inválido.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Writes the backup uncompressed to a sibling "-tmp" file and renames it to the target. It
     * then zips the target into a "-ztmp" sibling and renames that over the target, so the final
     * file is zipped. Returns false for null, otherwise whether the target exists at the end. A
     * failed write or an IOException becomes a ServiceException.
     */
    public static boolean createBackupFile(File file) throws ServiceException {
        if (file == null) {
            return false;
        }
        try {
            if (file != null && file.exists()) {
                file.delete();
            }

            // Names that end in -bkp, -bkpx or -dat, or that have no dot, are cut at the last
            // dash; all others are cut at the last dot. So "Loja-bkp" gives "Loja" (siblings
            // "Loja-tmp" and "Loja-ztmp"), and "bb.dat" gives "bb".
            String suffix = file.getName().endsWith("-bkp") || file.getName().endsWith("-bkpx") || file.getName().endsWith("-dat") || !file.getName().contains(".") ? "-" : ".";
            int i = file.getName().lastIndexOf(suffix);
            String trimmedName = i >= 0 ? file.getName().substring(0, i) : file.getName();

            File tmpFile = new File(file.getParent(), trimmedName + "-tmp");
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }

            tmpFile.createNewFile();
            if (!writeBackupFile(tmpFile)) {
                ProgramLog.log("Não foi possivel gerar o backup. Erro no gravaNoArquivo().");
                tmpFile.delete();
                throw new ServiceException("Não foi possivel gerar o backup: " + file.getName() + ".");
            }

            tmpFile.renameTo(file);

            File zippedTmpFile = new File(file.getParent(), trimmedName + "-ztmp");
            if (zippedTmpFile != null && zippedTmpFile.exists()) {
                zippedTmpFile.delete();
            }

            // The zip goes to a separate file, and the uncompressed target is deleted only after
            // zipFile returns.
            ZipUtil.zipFile(file, zippedTmpFile, true);

            file.delete();
            zippedTmpFile.renameTo(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            ProgramLog.logException(ex, "Erro ao manipular arquivo enquanto tentava fazer backup.");
            throw new ServiceException("Não foi possivel gerar o backup: " + file.getName() + ".");
        }
        return file.exists();
    }

    /**
     * Compares the extension, ignoring case, with the text after the last dot and with the text
     * after the last dash. The dash form also accepts copy suffixes such as "bkp (2)" when they
     * are at most 12 characters long. With no dot or dash, lastIndexOf gives -1, so the whole name
     * is compared.
     */
    static boolean matchesExtension(File file, String extension) {
        String name = file.getName();
        String a = name.substring(name.lastIndexOf(".") + 1, name.length());
        String b = name.substring(name.lastIndexOf("-") + 1, name.length());
        return (a != null && a.equalsIgnoreCase(extension)) || (b != null && (b.equalsIgnoreCase(extension) || (b.startsWith(extension + " (") && b.endsWith(")") && b.length() <= 12)));
    }

    /**
     * Opens in the folder saved by makeBackup, creating one missing level with mkdir and falling
     * back to the default directory when that fails; only files accepted by
     * BackupFileChooserFilter are listed. For a backup, the suggested name embeds the current date
     * and time to the minute and ends in "-bkp".
     */
    private static JFileChooser createFileChooser(boolean isBackup) {
        String path = VariableStore.getText30();
        File currentDir = path != null ? new File(path) : null;
        if (currentDir != null && !currentDir.exists()) {
            if (!currentDir.mkdir()) {
                currentDir = null;
            }
        }
        BackupFileChooserFilter backFileChooserFilter = new BackupFileChooserFilter();
        JFileChooser fileChooser = new JFileChooser(currentDir);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(backFileChooserFilter);
        fileChooser.setDialogTitle(isBackup ? "Fazer Backup - Selecione onde gravar o BKP" : "Restaurar Backup - Selecione o BKP a ser restaurado");
        if (isBackup) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd__HH-mm");
            fileChooser.setSelectedFile(new File(currentDir, "BelezaSoft_" + f.format(Calendar.getInstance().getTime()) + "-" + backupExtension));
        }
        return fileChooser;
    }

    /**
     * Holds AppConfig.serverRunning true while the content is written, and sets it false
     * afterwards whatever the result.
     */
    private static boolean writeBackupFile(File destinyFile) {
        AppConfig.serverRunning = true;
        boolean completed = writeBackupContent(destinyFile);
        AppConfig.serverRunning = false;
        if (!completed) {
            ProgramLog.log("Erro ao gerar arquivo. [Método gravaNoArquivo].");
        }
        return completed;
    }

    /**
     * Produces the text read back on restore: one control line, then for each table a header
     * "#<tab>table<tab>col1<tab>..." followed by one "#<tab>.<tab>v1<tab>..." line per row. Any
     * query or write exception is logged and returns false.
     */
    private static boolean writeBackupContent(File destinyFile) {
        LineWriter bw = new LineWriter(destinyFile, false);
        Vector<String> tables = DatabaseTables.listTables();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        // Linha de controle: 'C', data/hora, versão (lida na restauração) e texto de controle, separados por tab.
        String line = "C" + separator + sdf.format(Calendar.getInstance().getTime()) + separator + VariableStore.getReferenceDateText() + separator + VariableStore.getSenha() + lineBreak;
        try {
            bw.write(line);
        } catch (IOException ex) {
            ProgramLog.logException(ex);
            return false;
        }

        // Total row count across all tables, used only for the progress percentage; a total of
        // zero turns progress updates off, so nothing divides by it.
        int totalLines = DatabaseTables.countRows();
        int writtenLines = 0;

        for (int i = 0; i < tables.size(); i++) {
            String table = tables.get(i);
            // Tables with an id column are dumped in id order, so their row order in the file is
            // repeatable.
            String select = "select * from " + table + (DatabaseTables.hasIdColumn(table) ? " order by id" : "");
            ResultSetWrapper rs = null;
            try {
                rs = PostgresServer.query(select, (Object[]) null);
                ResultSetMetaData rsmd = rs.getMetaData();
                int columns = rsmd.getColumnCount();
                // The header lists the column labels in result order, and applyIncrementalLine
                // later turns them into the INSERT column list.
                line = commentMarker + separator + table + separator;
                for (int k = 1; k <= columns; k++) {
                    line += rsmd.getColumnLabel(k) + (k != columns ? separator : lineBreak);
                }

                try {
                    bw.write(line);
                } catch (IOException ex) {
                    ProgramLog.logException(ex);
                    return false;
                }

                String tipoColuna;
                while (rs.next()) {
                    line = commentMarker + separator + continueMarker + separator;
                    for (int k = 1; k <= columns; k++) {
                        // Values are read as strings. A SQL NULL becomes an empty field, and
                        // formatSqlValue turns an empty field back into NULL on restore.
                        String field = rs.getString(k);

                        if (field != null) {
                            tipoColuna = rsmd.getColumnTypeName(k).toUpperCase();

                            if (tipoColuna.equals("TIMESTAMP")) {
                                // Keeps the first 19 characters of the timestamp text, date and
                                // time to the second, dropping fractional seconds.
                                field = field.substring(0, 19);
                            } else if (tipoColuna.contains("CHAR")) {
                                // Only types whose name contains CHAR are escaped, so tabs and
                                // line breaks in text cannot break the line format.
                                field = escapeValue(field);
                            } else if (tipoColuna.contains("BOOL")) {
                                // Booleans are written through getBoolean, as "true" or "false".
                                field = rs.getBoolean(k) + "";
                            }
                        } else {
                            field = "";
                        }

                        line += field + (k != columns ? separator : lineBreak);
                    }
                    try {
                        if (totalLines > 0) {
                            writtenLines++;
                            // For example, 50 rows written out of 200 gives 25.
                            float currentProgress = (float) writtenLines / (float) totalLines * 100;
                            ProgressState.setProgress((int) currentProgress);
                        }
                        bw.write(line);
                    } catch (IOException ex) {
                        ProgramLog.logException(ex);
                        return false;
                    }
                }
            } catch (Exception e) {
                ProgramLog.logException(e);
                return false;
            } finally {
                if (rs != null) {
                    try {
                        rs.closeAll();
                    } catch (Exception e) {
                        ProgramLog.logException(e, select);
                    }
                }

                bw.close();
            }
        }

        // countRows is taken before the dump starts, so the last per-row value may fall short of
        // 100; this sets it to 100 explicitly.
        if (totalLines > 0) {
            ProgressState.setProgress(100);
        }

        return true;
    }

    /**
     * Returns the third tab field of the control line, which holds the text from
     * VariableStore.getReferenceDateText. Returns null when the file is missing, cannot be
     * unzipped or read, or does not start with "C<tab>". The temporary "-extr" copy carries a
     * random number so it does not collide with the fixed name restoreBackup extracts to, and it
     * is deleted in finally.
     */
    public static String readBackupVersion(File destinyFile) {
        String versao = null;
        File extractedFile = null;
        BufferedReader reader = null;
        FileReader fr = null;

        if (destinyFile != null && destinyFile.exists()) {
            String suffix = destinyFile.getName().endsWith("-bkp") || destinyFile.getName().endsWith("-bkpx") || destinyFile.getName().endsWith("-dat") || !destinyFile.getName().contains(".") ? "-" : ".";
            int i = destinyFile.getName().lastIndexOf(suffix);
            String trimmedName = i >= 0 ? destinyFile.getName().substring(0, i) : destinyFile.getName();
            try {
                extractedFile = new File(destinyFile.getParent(), trimmedName + "_" + new Random().nextInt(999999) + "-extr");
                if (extractedFile != null && extractedFile.exists()) {
                    extractedFile.delete();
                }
                ZipUtil.unzipFile(destinyFile, extractedFile, true);
                fr = new FileReader(extractedFile);
                reader = new BufferedReader(fr);
                String line = reader.readLine();

                if (line != null && line.startsWith("C\t")) {
                    String[] dados = line.split("\t");
                    if (dados != null && dados.length >= 3) {
                        versao = dados[2];
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ProgramLog.logException(ex, "Erro em Backup.getVersaoDoBackup()");
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (extractedFile != null && extractedFile.exists()) {
                    extractedFile.delete();
                }
            }
        }
        return versao;
    }

    @SneakyThrows
    public static boolean restoreBackup(File destinyFile, boolean createPreRestoreBackup) {
        BufferedReader reader = null;
        FileReader fr = null;
        File extractedFile = null;

        if (destinyFile == null) {
            ProgramLog.log("File == null no método Backup.restaurarBackup.");
            return false;
        }

        if (!destinyFile.exists()) {
            ProgramLog.log("!file.exists() no método Backup.restaurarBackup.");
            MessageDialogs.showMessage("O arquivo não existe.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            String suffix = destinyFile.getName().endsWith("-bkp") || destinyFile.getName().endsWith("-bkpx") || destinyFile.getName().endsWith("-dat") || !destinyFile.getName().contains(".") ? "-" : ".";
            int i = destinyFile.getName().lastIndexOf(suffix);
            String trimmedName = i >= 0 ? destinyFile.getName().substring(0, i) : destinyFile.getName();
            extractedFile = new File(destinyFile.getParent(), trimmedName + "-extr");
            if (extractedFile != null && extractedFile.exists()) {
                extractedFile.delete();
            }
            try {
                ZipUtil.unzipFile(destinyFile, extractedFile, true);
            } catch (IOException ex) {
                ProgramLog.logException(ex, "Não foi possível ler o conteúdo do arquivo de BKP: " + destinyFile.getName());
                // For aa.dat an unreadable file just returns false, and for bb.dat the error is
                // shown first. Any other file raises ApplicationException, which is caught at the
                // end of the method.
                if (destinyFile.getName().equals("aa.dat")) {
                    return false;
                } else if (destinyFile.getName().equals("bb.dat")) {
                    ErrorDialogs.showException(ex, "Erro ao ler o arquivo bb.dat", true);
                    return false;
                } else {
                    throw new ApplicationException("Não foi possível ler o conteúdo do arquivo de BKP.");
                }
            }
            if (!extractedFile.getName().toLowerCase().endsWith("-extr")) {
                throw new ApplicationException("Arquivo BKP inválido 1.");
            }
            try {
                fr = new FileReader(extractedFile);
                reader = new BufferedReader(fr);
                String line = reader.readLine();
                int lineNumber = 1;
                if (line == null) {
                    ProgramLog.log("Arquivo BKP inválido (linha=null).");
                    throw new ApplicationException("Arquivo de BKP inválido.");
                } else if (!line.startsWith("C\t")) {
                    ProgramLog.log("Arquivo BKP inválido (não inicia com C\\t).");
                    throw new ApplicationException("Arquivo de BKP inválido.");
                }

                String[] linhaVersaoBackup = line.split("\t");
                if (linhaVersaoBackup == null || linhaVersaoBackup.length < 3) {
                    ProgramLog.log("Arquivo de BKP inválido.");
                    throw new ApplicationException("Arquivo de BKP inválido.");
                }
                // Third field of the control line, the same one readBackupVersion returns.
                String versaoBkpToRestore = linhaVersaoBackup[2];

                // The version texts are compared as strings, which orders them correctly only when
                // both share the same fixed-width layout. A greater backup text leads to the
                // update path below, where every branch ends by throwing OutdatedVersionException
                // instead of restoring.
                if (AppConfig.serverProcess != null && versaoBkpToRestore.compareTo(AppConfig.serverProcess.getDateText()) > 0) {
                    if (HttpUtils.checkConnection()) {
                        ProgressState.setIndeterminate(true);

                        // Unless an update is already running, an old update file is removed
                        // first, so the existence check after downloadInBackground reflects only
                        // this download.
                        if (!UpdateChecker.updateInProgress) {
                            File updateFile = new File(AppConfig.baseDir, "BelezaSoft-Update");
                            if (updateFile.exists()) {
                                updateFile.delete();
                            }
                        }

                        if (new UpdateChecker().downloadInBackground()) {
                            if (new File(AppConfig.baseDir, "BelezaSoft-Update").exists()) {
                                ProgressState.setIndeterminate(true);
                                ProgressState.setStatus("Preparando para reiniciar...");

                                if (extractedFile != null && extractedFile.exists()) {
                                    extractedFile.delete();
                                } // Fim if extractedFile.exists()

                                if (createPreRestoreBackup) {
                                    File bkpAntesDeVirarAa = new File(getAutoBkpDir(), "antesDeRestaurar_o_(" + trimmedName + ")-bkp");
                                    try {
                                        createBackupFile(bkpAntesDeVirarAa);
                                    } catch (ServiceException ex) {
                                        ProgramLog.logException(ex, "Erro ao tentar fazer backup antes de fazer backup virar aa.");
                                    }
                                } // Fim se for para fazer backup antes de restaurar

                                // Copies the backup to lib/aa.dat and creates the dbFailed flag
                                // file when it is missing. A failed copy is only logged.
                                if (Uteis.copyFileSafely(destinyFile, new File(AppConfig.baseDir, "lib/aa.dat"))) {
                                    if (!AppConfig.dbFailedFlagFile.exists()) {
                                        try {
                                            AppConfig.dbFailedFlagFile.createNewFile();
                                        } catch (IOException ex) {
                                            ProgramLog.logException(ex);
                                        }
                                    }
                                } else {
                                    ProgramLog.log("Não foi possível fazer backup virar aa para utilizar após atualizar versão.");
                                }

                                ProgressState.setStatus("Reiniciando o sistema...");
                                SwingUtilities.invokeLater(new ReloadRunnable());
                                // ReloadRunnable is queued on the Swing event thread, and this
                                // thread then sleeps 60 seconds before throwing, so the restore
                                // never continues on this path.
                                Uteis.sleep(60000L);
                                throw new OutdatedVersionException();
                            } else {
                                throw new OutdatedVersionException();
                            }
                        } else {
                            throw new OutdatedVersionException();
                        }
                    } else {
                        throw new OutdatedVersionException();
                    }
                }

                // Runs before the database is emptied, so the pre-restore backup captures the
                // current data. Its failure is logged and the restore goes on.
                if (createPreRestoreBackup) {
                    File bkpAntesDeVirarAa = new File(getAutoBkpDir(), "antesDeRestaurar_o_(" + trimmedName + ")-bkp");

                    // Backup de segurança dos dados atuais no autoBkp.
                    try {
                        createBackupFile(bkpAntesDeVirarAa);
                    } catch (ServiceException ex) {
                        ProgramLog.logException(ex, "Erro ao tentar fazer backup antes de restaurar backup.");
                    }
                } // Fim se for para fazer backup antes de restaurar

                // The restoring flag file exists from here until the restore succeeds; a failure
                // below returns without deleting it.
                if (!AppConfig.restoringFlagFile.exists()) {
                    AppConfig.restoringFlagFile.createNewFile();
                }

                ProgressState.setStatus("Executando Banco de Dados...");
                restoringDatabase = true;
                createEmptyDatabase(destinyFile);

                // Lê a segunda linha (primeira linha de verdade, já que a primeira possui informações do backup)
                line = reader.readLine();

                ++lineNumber;
                // Clears parser state shared with applyIncrementalLine, so a header left from an
                // earlier run cannot prefix this file's rows.
                insertPrefix = null;
                columnTypes = null;
                // RestoreLineReader receives the reader positioned after the control line, with
                // the first data line already read and its line number, 2. A false result returns
                // before sequences are synced.
                if (!PostgresServer.executeBooleanOperation(false, new RestoreLineReader(reader, lineNumber, line, extractedFile, trimmedName))) {
                    return false;
                }

                // Sequences are resynced after the bulk load. On failure the method returns false
                // and leaves the restoring flag file in place.
                if (!PostgresServer.sequencesInSync()) {
                    ProgramLog.log("Erro ao atualizar sequencias.");
                    return false;
                }
                System.gc();

                FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
                File bbDatFile = new File(AppConfig.baseDir, "lib/bb.dat");
                File iiDatFile = new File(AppConfig.baseDir, "lib/ii.dat");

                if (bbDatFile.equals(destinyFile)) {
                    // O arquivo restaurado já é o bb.dat: apenas copia bb.dat e ii.dat para autoBkp/ii.
                    String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

                    if (bbDatFile.exists()) {
                        Uteis.copyFileSafely(bbDatFile, new File(AppConfig.baseDir, "lib/autoBkp/ii/" + timestamp + "_bb.dat"));
                    }

                    if (iiDatFile.exists()) {
                        Uteis.copyFileSafely(iiDatFile, new File(AppConfig.baseDir, "lib/autoBkp/ii/" + timestamp + "_ii.dat"));
                    }
                } else {
                    // Move bb.dat e ii.dat atuais para autoBkp/ii e copia o arquivo restaurado como novo bb.dat.
                    backupCurrentDb();

                    // The restored file becomes the new bb.dat. A failed copy is logged, but the
                    // restore still returns true.
                    if (!Uteis.copyFileSafely(destinyFile, bbDatFile)) {
                        ProgramLog.log("Não foi possível criar o bb.dat após restaurar bkp.");
                    }
                }

                return true;
            } catch (IOException ioe) {
                ProgramLog.logException(ioe, "Exceção ao restaurar backup (Erro de IO).");
                return false;
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The extracted plain-text file is deleted whenever this try block exits, and
                // restoringDatabase is cleared.
                if (extractedFile != null && extractedFile.exists()) {
                    extractedFile.delete();
                }

                restoringDatabase = false;
            }
        } catch (ApplicationException ex) {
            ex.printStackTrace();
            ProgramLog.logException(ex, "Erro ao tentar restaurar o backup: " + destinyFile.getAbsolutePath() + ".");
            // A failing aa.dat is renamed to "aa-err <date-time>.dat", so the name aa.dat no
            // longer refers to it.
            if (destinyFile.getName().equals("aa.dat")) {
                destinyFile.renameTo(new File(destinyFile.getParentFile(), "aa-err " + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Calendar.getInstance().getTime()) + ".dat"));
            }
            return false;
        }
    }

    /**
     * Restores a bkpx file with DumpRestorePg.restoreDatabase instead of the line parser. It then
     * writes a fresh backup of the restored database to lib/bb-tmp, moves the current bb.dat and
     * ii.dat to autoBkp, and moves the temporary file into bb.dat. The temporary backup is made
     * before backupCurrentDb, so if it fails the method returns false with the old files still in
     * lib.
     */
    public static boolean restoreBkpx(File destinyFile, boolean createPreRestoreBackup) {
        if (destinyFile == null) {
            ProgramLog.log("File == null no método Backup.restaurarBkpx.");
            return false;
        }

        if (!destinyFile.exists()) {
            ProgramLog.log("!file.exists() no método Backup.restaurarBkpx.");
            MessageDialogs.showMessage("O arquivo não existe.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            String suffix = destinyFile.getName().endsWith("-bkp") || destinyFile.getName().endsWith("-bkpx") || destinyFile.getName().endsWith("-dat") || !destinyFile.getName().contains(".") ? "-" : ".";
            int i = destinyFile.getName().lastIndexOf(suffix);
            String trimmedName = i >= 0 ? destinyFile.getName().substring(0, i) : destinyFile.getName();

            if (createPreRestoreBackup) {
                File bkpAntesDeVirarAa = new File(getAutoBkpDir(), "antesDeRestaurar_o_(" + trimmedName + ")-bkp");

                // Backup de segurança dos dados atuais no autoBkp.
                try {
                    createBackupFile(bkpAntesDeVirarAa);
                } catch (ServiceException ex) {
                    ProgramLog.logException(ex, "Erro ao tentar fazer backup antes de restaurar backup.");
                }
            } // Fim se for para fazer backup antes de restaurar

            if (!AppConfig.restoringFlagFile.exists()) {
                AppConfig.restoringFlagFile.createNewFile();
            }

            ProgressState.setStatus("Executando Banco de Dados...");
            restoringDatabase = true;
            if (!DumpRestorePg.restoreDatabase(destinyFile)) {
                return false;
            }
            System.gc();

            FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
            File bbDatFile = new File(AppConfig.baseDir, "lib/bb.dat");
            File bbDatTmp = new File(AppConfig.baseDir, "lib/bb-tmp");
            try {
                if (!createBackupFile(bbDatTmp)) {
                    return false;
                }
            } catch (ServiceException ex) {
                ex.printStackTrace();
                return false;
            }

            backupCurrentDb();

            if (!Uteis.moveFileSafely(bbDatTmp, bbDatFile)) {
                ProgramLog.log("Não foi possível criar o bb.dat após restaurar bkp.");
                return false;
            }

            return true;
        } catch (IOException ioe) {
            ProgramLog.logException(ioe, "Exceção ao restaurar backup (Erro de IO).");
            return false;
        } finally {
            restoringDatabase = false;
        }
    }

    /**
     * The timestamp is computed once and shared, so the two moved files carry the same prefix, as
     * in "<timestamp>_bb.dat" and "<timestamp>_ii.dat".
     */
    public static void backupCurrentDb() {
        // Move bb.dat e ii.dat atuais para lib/autoBkp/ii.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

        moveToAutoBkp(new File(AppConfig.baseDir, "lib/bb.dat"), timestamp);
        moveToAutoBkp(new File(AppConfig.baseDir, "lib/ii.dat"), timestamp);
    }

    @SneakyThrows
    private static void moveToAutoBkp(File file, String timestamp) {
        // Keeps the name from two characters before its first dot, so "bb.dat" yields "bb.dat".
        // The name needs at least two characters before that dot, otherwise the start index is
        // negative and substring throws.
        String nome = file.getName().substring(file.getName().indexOf(".") - 2);
        File newFile = new File(AppConfig.baseDir, "lib/autoBkp/ii/" + timestamp + "_" + nome);
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        // LibraryDataStore.flush runs before ii.dat is moved; runIncrementalFile also flushes it
        // before reading that file.
        if (nome.equalsIgnoreCase("ii.dat")) {
            LibraryDataStore.flush();
        }

        int attempt = 0;

        // Makes up to 50 attempts, pausing 200 ms after each failed move, about 10 seconds at
        // most. The loop stops as soon as the file is gone.
        while (file.exists() && attempt++ < 50) {
            if (!Uteis.moveFileSafely(file, newFile)) {
                ProgramLog.log("Não foi possível mover o " + nome + " para autoBkp/ii");
                Uteis.sleep(200L);
            }
        }

        // A file still present after the retries raises DataAccessException. On success, the
        // destination folder is pruned to 150 files.
        if (file.exists()) {
            ProgramLog.log("Definitivamente, não foi possível mover o " + nome + " para autoBkp/ii");
            throw new DataAccessException("Definitivamente, não foi possível mover o " + nome + " para autoBkp/ii");
        } else {
            Backup.pruneOldBackups(newFile.getParentFile());
        }
    }

    /**
     * Returns lib/autoBkp under the base directory, creating it when it is missing.
     */
    private static File getAutoBkpDir() {
        File libDir = new File(AppConfig.baseDir, "lib");
        File autoBkpDir = new File(libDir, "autoBkp");
        if (!autoBkpDir.exists()) {
            autoBkpDir.mkdirs();
        }
        return autoBkpDir;
    }

    public static void restoreFromDialog() {
        confirmRestore(MainFrame.mainFrame);
    }

    /**
     * Only a Yes answer continues; No, Cancel or closing the dialog does nothing. The session is
     * reset before RestoreTask runs in TaskFrame, and resumeWhenFinished is used only as the
     * chooser's parent.
     */
    public static void confirmRestore(JFrame resumeWhenFinished) {
        int opt = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "ATENÇÃO\n\n" + "A restauração de um backup irá substituir todos os\n" + "seus dados atuais pelos dados contidos no backup.\n" + "\nGeralmente a restauração de backup é utilizada somente\n" + "quando há algum problema ou se quer passar os dados de\n" + "um outro computador para este.\n" + "\nTem certeza que deseja restaurar um backup?", "Mensagem", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);

        if (opt == JOptionPane.YES_OPTION) {
            JFileChooser chooser = createFileChooser(false);

            if (chooser.showOpenDialog(resumeWhenFinished) == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();

                if (file != null) {
                    MainFrame.resetSession();
                    RestoreTask task = new RestoreTask(file);
                    TaskFrame.runTask(task);
                }
            }
        }
    }

    /**
     * Parses one backup line. A header for a known table starts a new INSERT column list, loads
     * that table's column types and returns true. A row line after a header builds pendingSql and
     * returns true. Blank lines, lines with fewer than three fields or not starting with "#",
     * unknown tables and rows without a prior header return false; an unknown table also clears
     * insertPrefix, so its rows are skipped.
     */
    private static boolean applyIncrementalLine(String line) {
        pendingSql = null;

        if (line == null || line.trim().length() == 0) {
            return false;
        }
        // Removes control characters other than tab, CR and LF before splitting.
        line = line.replaceAll("[^\\P{Cc}\t\r\n]", "");
        // The appended "#" keeps trailing empty fields that split would otherwise drop, and it is
        // then cut off. For example, "#<tab>.<tab>5<tab>" gives ["#", ".", "5", ""], so the last
        // column reads as empty and becomes NULL.
        String[] dados = (line + commentMarker).split("\t");
        dados[dados.length - 1] = dados[dados.length - 1].substring(0, dados[dados.length - 1].length() - 1);

        if (dados == null || dados.length < 3 || !dados[0].equals(commentMarker)) {
            return false;
        } else if (!dados[1].equals(continueMarker)) {
            if (!DatabaseTables.listTables().contains(dados[1])) {
                insertPrefix = null;
                return false;
            }
            currentTable = dados[1];
            loadColumnTypes(currentTable);

            // For example, the header "#<tab>items<tab>id<tab>name" yields insert into items("id",
            // "name". Column names are quoted, the table name is not.
            insertPrefix = "insert into " + currentTable + "(";
            for (int k = 2; k < dados.length - 1; k++) {
                insertPrefix += quoteIdentifier(dados[k]) + ", ";
            }
            insertPrefix += quoteIdentifier(dados[dados.length - 1]);
            return true;
        } else {
            if (insertPrefix == null) {
                return false;
            }

            pendingSql = insertPrefix + ") values (";
            for (int k = 2; k < dados.length - 1; k++) {
                // Field k maps to columnTypes[k - 2], so values are typed by position; the file's
                // column order must match the table's select * order.
                pendingSql += formatSqlValue(dados[k], columnTypes[k - 2]) + ", ";
            }
            pendingSql += formatSqlValue(dados[dados.length - 1], columnTypes[dados.length - 3]);
            pendingSql += ")";

            return true;
        }
    }

    /**
     * Reads the java.sql.Types code of each column from the query metadata; limit 1 keeps the
     * query small, and the metadata is present even for an empty table. On failure the error is
     * logged and columnTypes keeps its previous contents.
     */
    private static void loadColumnTypes(String table) {
        ResultSetWrapper rs = null;
        try {
            rs = PostgresServer.query("select * from " + table + " limit 1", (Object[]) null);
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            columnTypes = new int[columnCount];
            for (int k = 1; k <= columnCount; k++) {
                columnTypes[k - 1] = rsmd.getColumnType(k);
            }
        } catch (Exception ex) {
            ProgramLog.logException(ex);
        } finally {
            if (rs != null) {
                try {
                    rs.closeAll();
                } catch (Exception e) {
                    ProgramLog.logException(e, pendingSql);
                }
            }
        }
    }

    /**
     * Empty or null text becomes the SQL NULL keyword, and every other value becomes a quoted
     * literal that PostgreSQL casts to the column type. Text columns are unescaped first, and date
     * and time values are quoted as written.
     */
    private static String formatSqlValue(String value, int columnType) {
        if (value == null || value.length() == 0) {
            return "NULL";
        }

        switch (columnType) {
            case Types.CHAR:
            case Types.VARCHAR:
                return quoteLiteral(unescapeValue(value));
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return quoteLiteral(value);
            case Types.BIGINT:
                // BIGINT text is split at dots. "." gives no parts and returns 0, "125" gives
                // '125', and with a dot the first part is joined to the second after
                // Uteis.padLeftWith(..., '0', 2).
                String[] valorPrecoArray = value.split("\\.");
                if (valorPrecoArray == null || valorPrecoArray.length == 0) {
                    return "0";
                } else if (valorPrecoArray.length == 1) {
                    return quoteLiteral(valorPrecoArray[0]);
                }

                if (valorPrecoArray[1].length() > 2) {
                    valorPrecoArray[1].substring(0, 2);
                }

                return quoteLiteral(valorPrecoArray[0] + Uteis.padLeftWith(valorPrecoArray[1], '0', 2));
            default:
                return quoteLiteral(value);
        }
    }

    /**
     * Doubles single quotes, so it's becomes 'it''s'.
     */
    private static String quoteLiteral(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Doubles any double quotes in the name and wraps it in double quotes, so mixed-case or
     * reserved column names are used as written.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Skipped entirely in the development environment. Writes lib/autoBkp/autoBkp_<date-time>-bkp
     * and then prunes that folder. Returns the file, or null when it could not be made.
     */
    public static File autoBackup() {
        if (AppConfig.isDevEnv) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd__HH-mm");
        File autoBkpFile = new File(getAutoBkpDir(), "autoBkp_" + format.format(Calendar.getInstance().getTime()) + "-" + backupExtension);

        try {
            if (!createBackupFile(autoBkpFile)) {
                return null;
            }
        } catch (ServiceException ex) {
            // A failed automatic backup creates the dbFailed flag file, logs the error and sends a
            // report titled with the first line of the message.
            if (!AppConfig.dbFailedFlagFile.exists()) {
                try {
                    AppConfig.dbFailedFlagFile.createNewFile();
                } catch (IOException ex1) {
                    ProgramLog.logException(ex1);
                }
            }

            String message = "Erro ao tentar fazer autoBackup.";
            ProgramLog.logException(ex, message);
            String s = message + "\n\n" + ex.getMessage() + "\n\n" + Stacker.describeStack();
            ErrorReporter.sendErrorReport(s.replace("\r\n", "\n").split("\n")[0], s);
            return null;
        }

        pruneOldBackups(getAutoBkpDir());

        return autoBkpFile;
    }

    /**
     * Copies the file to a uniquely named .tmp file in lib first, and only then renames it to
     * aa.dat, so aa.dat appears only after the copy has finished. Returns true only when the
     * rename succeeded and aa.dat exists.
     */
    public static boolean installAaFile(File autoBkpFile) {
        if (autoBkpFile == null || !autoBkpFile.exists()) {
            return false;
        }

        File dbFailedFile = new File(AppConfig.baseDir, "lib/aa_" + System.nanoTime() + "_" + new Random().nextInt() + ".tmp");

        if (!Uteis.copyFileSafely(autoBkpFile, dbFailedFile)) {
            ProgramLog.log("Não foi possível copiar autoBkp para aa.tmp");
            return false;
        }

        File aaFile = new File(AppConfig.baseDir, "lib/aa.dat");
        if (aaFile.exists()) {
            aaFile.delete();
        }

        return dbFailedFile.renameTo(aaFile) && aaFile.exists();
    }

    // Mantém somente os 150 últimos arquivos da pasta, na ordem do comparador.
    private static void pruneOldBackups(File origin) {
        if (!origin.isDirectory()) {
            return;
        }
        File[] list = origin.listFiles();
        Arrays.sort(list, new FileDateComparator());

        // For example, 160 entries sorted by FileDateComparator lose their first 10. A directory
        // among those is skipped, not deleted, yet still counts toward the 150.
        for (int i = 0; i < list.length - 150; i++) {
            if (list[i].isFile()) {
                list[i].delete();
            }
        }
    }

    /**
     * Asks the file system for the canonical path, which throws IOException for names it cannot
     * resolve; nothing is created on disk.
     */
    public static boolean isValidFileName(String name) {
        File file = new File(name);

        try {
            file.getCanonicalPath();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Accepts regular files ending in ".bkp" or "-bkp", and numbered copies such as "x-bkp (2)";
     * bkpx files are not matched.
     */
    static boolean isBackupFile(File f) {
        if (f != null && f.isFile() && (f.getName().endsWith(".bkp") || f.getName().endsWith("-bkp") || f.getName().contains("-bkp ("))) {
            return true;
        }
        return false;
    }

    /**
     * Replays lib/ii.dat as SQL, one statement per non-blank line, with
     * PostgresServer.gravarComandosInc switched off and its earlier value put back before
     * returning. Returns true when the file is missing, or when the replay ends and sequences
     * sync. Returns false when the file is unreadable or sequences fail.
     */
    public static boolean runIncrementalFile() {
        boolean wasRecordingCommands = PostgresServer.gravarComandosInc;
        PostgresServer.gravarComandosInc = false;
        LibraryDataStore.flush();

        File f = new File(AppConfig.baseDir, "lib/" + "ii" + ".dat");
        if (!f.exists()) {
            PostgresServer.gravarComandosInc = wasRecordingCommands;
            return true;
        }
        if (!(f.isFile() && f.canRead())) {
            PostgresServer.gravarComandosInc = wasRecordingCommands;
            return false;
        }

        BufferedReader reader = null;
        FileReader fr = null;
        String errorMessage = "";
        int errorCount = 0;
        try {
            executingIncremental = true;
            fr = new FileReader(f);
            reader = new BufferedReader(fr);

            String linha = reader.readLine();
            while (linha != null) {
                linha = linha.trim();

                if (linha.length() != 0) {
                    // Each line holds one statement with its newlines escaped, and
                    // SqlParamFormatter.unescapeNewlines restores them before execution.
                    String sql = SqlParamFormatter.unescapeNewlines(linha);

                    // A negative result counts as an error and the line is skipped. Only the first
                    // 10 failing statements go into the message, while errorCount counts all of
                    // them.
                    if (PostgresServer.executeUpdate(sql, null) < 0) {
                        if (++errorCount <= 10) {
                            errorMessage += "\r\nErro ao executar linha do ii. IGNORADO - " + sql;
                        }
                    }
                }

                linha = reader.readLine();
            }
            if (errorCount >= 10) {
                errorMessage = "\r\nMostrando somente os primeiros 10 erros de " + errorCount + errorMessage;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            MessageDialogs.showMessage("Não foi possível ler o arquivo de bkp incremental.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            ProgramLog.logException(ex, "Não foi possível ler o arquivo de bkp incremental.");
            // An unreadable ii.dat stops the PostgreSQL server, releases the single-instance lock
            // and exits the program; the finally block does not run after System.exit.
            PostgresServer.stopServidorPostgres();
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
        } finally {
            executingIncremental = false;
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // LibraryDataStore is reloaded after the replay, and any collected errors are logged
            // and reported with their line breaks sent as "_br_".
            LibraryDataStore.load();
            PostgresServer.gravarComandosInc = wasRecordingCommands;

            if (!errorMessage.isEmpty()) {
                ProgramLog.log(errorMessage);
                ErrorReporter.sendErrorReport("Erro Incremental", errorMessage.replace("\r\n", "_br_").replace("\n", "_br_").replace("\r", "_br_"));
            }
        }

        if (!PostgresServer.sequencesInSync()) {
            ProgramLog.log("Erro ao atualizar sequencias no executaComandosDoBkpIncremental.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * CRLF is replaced before a lone LF or CR, so it becomes one placeholder rather than two;
     * unescapeValue reverses the placeholders in the same order.
     */
    private static String escapeValue(String field) {
        return field.replace("\r\n", "¨barra-rn¨").replace("\n", "¨barra-n¨").replace("\r", "¨barra-r¨").replace("\t", "¨barra-t¨");
    }

    private static String unescapeValue(String valor) {
        return valor.replace("¨barra-rn¨", "\r\n").replace("¨barra-n¨", "\n").replace("¨barra-r¨", "\r").replace("¨barra-t¨", "\t");
    }

    /**
     * Unless asynchronous initialization is already running, resets the user database, throwing
     * DeleteDatabaseException when that fails, and creates it again. It then runs InitTask for the
     * file through PostgresServer.execute. The four declared exception types are rethrown
     * unchanged, and any other exception is only logged.
     */
    static void createEmptyDatabase(File file) throws DataAccessException, CreateDatabaseException, OutdatedVersionException, DeleteDatabaseException {
        if (!PostgresServer.executandoAsyncInicializaBanco) {

            if (!PostgresServer.resetarBancoDeDadosDoUsuario()) {
                throw new DeleteDatabaseException();
            }

            PostgresServer.criarBancoECarregarDadosDoUsuario(false);
        }

        try {
            PostgresServer.execute(new InitTask(file));
        } catch (Exception ex) {
            if (ex instanceof CreateDatabaseException) {
                throw (CreateDatabaseException) ex;
            } else if (ex instanceof DataAccessException) {
                throw (DataAccessException) ex;
            } else if (ex instanceof OutdatedVersionException) {
                throw (OutdatedVersionException) ex;
            } else if (ex instanceof DeleteDatabaseException) {
                throw (DeleteDatabaseException) ex;
            } else {
                ProgramLog.logException(ex, "Exceção no criaBancoVazio (Nunca deveria ocorrer).");
            }
        }

    }

}
