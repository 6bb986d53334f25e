/*
 * Dumps the configured PostgreSQL database with the bundled pg_dump into a custom-format file, and
 * rebuilds it either from such a file with pg_restore or from a plain SQL script with psql,
 * dropping and recreating the database first. Each public method first tries writePgPass; if it
 * succeeds the tools run as Windows command strings through CommandRunner, otherwise runProcesses
 * launches ProcessBuilder variants with PGPASSWORD set. Restores change shared PostgresServer
 * flags and close ConnectionPool before touching the database, put the flags back in finally, and
 * mark their progress with AppConfig.restoringFlagFile.
 */
package app.backup;

import app.AppConfig;
import app.database.ConnectionPool;
import app.database.PostgresServer;
import logging.ProgramLog;
import uteis.CommandRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class DumpRestorePg {

    /**
     * Returns outFile once a dump of at least 500 bytes has been moved onto it, and null on any
     * failure, so callers must check for null rather than expect an exception.
     */
    public static File dumpDatabase(File outFile) {
        File filesDir = new File(AppConfig.baseDir, "files");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        //Sempre faz dump em um arquivo temporário e só move para o arquivo final
        //quando o dump estiver OK.
        File tmpFile = new File(AppConfig.baseDir, "files/d" + outFile.getName() + "-" + Calendar.getInstance().getTimeInMillis());

        // The millisecond suffix keeps names apart; for outFile backup.dump at 12345 ms the
        // temporary file is files/dbackup.dump-12345, deleted here only if a stale one has that
        // exact name.
        if (tmpFile.exists()){
            tmpFile.delete();
        }
        // The previous outFile is deleted before the dump starts, so after a failed dump no file
        // remains at that path.
        if (outFile.exists()) {
            outFile.delete();
        }

        // The -w flag makes pg_dump fail instead of prompting for a password, and -Fc selects the
        // custom archive format that pg_restore reads in restoreDatabase.
        String command = "\"" + AppConfig.baseDir + "\\pgsql\\bin\\pg_dump.exe\""
                + " -w -U " + PostgresServer.user + " -h localhost -p "
                + AppConfig.dbPort + " -Fc -f \"" + tmpFile.getAbsolutePath() + "\" " + AppConfig.dbName;

        try {
            //trataPgPass trata a senha do Postgres em modo automático.
            boolean success = writePgPass();

            // On this path the outcome is judged afterwards only from the existence and size of
            // tmpFile.
            if (success) {
                CommandRunner.execProgram(command, true, 1800);
            } else {
                ProgramLog.log("Usando ENV PGPASSWORD no dump, pois o trataPgPass() retornou false. Provavelmente não funciona %APPDATA%" );
                ProcessBuilder procB = new ProcessBuilder( new File(AppConfig.baseDir, "pgsql/bin/pg_dump.exe").getPath(),
                        "-w",
                        "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        "-Fc", "-f" , tmpFile.getAbsolutePath(),
                        AppConfig.dbName);
                if (!runProcesses(procB)) {
                    return null;
                }
            }
            // Anything under 500 bytes counts as a failed dump: a 120-byte file is deleted and
            // null returned, while a 600-byte file is moved onto outFile.
            if (!tmpFile.exists() || tmpFile.length() < 500) {
                tmpFile.delete(); //arquivo está vazio ou corrompido. Não fazer rename nem retornar ele!
                return null;
            } else {
                if (!tmpFile.exists()) {
                    return null;
                }

                // Moving only after the size check keeps a partial dump from reaching outFile;
                // REPLACE_EXISTING overwrites any file created there in the meantime.
                Files.move(tmpFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return outFile;
            }
        } catch (Exception ex) {
            // Any exception, including an IO error from the move or an empty password file on the
            // fallback path, is logged with the command string and becomes a null result.
            ProgramLog.logException(ex, "Erro ao fazer dump no DumpRestorePg: " + command);
            return null;
        }
    }

    /**
     * Drops the database, recreates it and loads backupFile with pg_restore, returning true only
     * when all three steps exit with zero; exceptions are logged and yield false.
     */
    public static boolean restoreDatabase(File backupFile) {
        // The three PostgresServer flags are saved so the finally block can put them back whether
        // the method returns true, false or fails with an exception.
        boolean bPrevInitializing = PostgresServer.executandoAsyncInicializaBanco;
        boolean bPrevStarted = PostgresServer.executouStartEspecial;
        boolean bPrevShuttingDown = PostgresServer.shuttingDown;
        String[] command = new String[]{
                //dropdb
                "\"" + AppConfig.baseDir + "\\pgsql\\bin\\dropdb.exe\""
                + " -w -U " + PostgresServer.user + " -h localhost -p "
                + AppConfig.dbPort + " " + AppConfig.dbName,
                //createdb
                "\"" + AppConfig.baseDir + "\\pgsql\\bin\\createdb.exe\""
                + " -w -U " + PostgresServer.user + " -h localhost -p "
                + AppConfig.dbPort + " " + AppConfig.dbName + " --encoding='utf-8'",
                //pg_restore
                "\"" + AppConfig.baseDir + "\\pgsql\\bin\\pg_restore.exe\""
                + " -w -U " + PostgresServer.user + " -h localhost -p "
                + AppConfig.dbPort + " -d " + AppConfig.dbName + " -1 \"" + backupFile + "\""
        };

        try {
            // The flag file is created before any destructive step and removed only after all
            // three steps succeed, so it stays on disk after a failed restore.
            if (!AppConfig.restoringFlagFile.exists()) {
                AppConfig.restoringFlagFile.createNewFile();
            }

            PostgresServer.executouStartEspecial = false;
            PostgresServer.executandoAsyncInicializaBanco = true;
            PostgresServer.shuttingDown = true;

            // Connections must be closed first, because PostgreSQL refuses to drop a database that
            // other sessions are connected to.
            ConnectionPool.close();

            boolean success = writePgPass();

            if (success) {
                // As on the other path, the first step that exits non-zero stops the sequence and
                // the method returns false.
                for (int i = 0; i < command.length; i++) {
                    if (CommandRunner.execProgram(command[i], true, 180).exitCode() != 0) {
                        return false;
                    }
                }
            } else {
                ProgramLog.log("Usando ENV PGPASSWORD no restore, pois o trataPgPass() retornou false. Provavelmente não funciona %APPDATA%" );
                // Same three steps as the command strings, with createdb given -E UTF8 and
                // pg_restore -1 so the whole archive loads in one transaction or not at all.
                ProcessBuilder proc1 = new ProcessBuilder( new File(AppConfig.baseDir, "pgsql/bin/dropdb.exe").getPath(),
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        AppConfig.dbName);
                
                ProcessBuilder proc2 = new ProcessBuilder( new File(AppConfig.baseDir, "pgsql/bin/createdb.exe").getPath(),
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        "-E", "UTF8", AppConfig.dbName);
                
                ProcessBuilder proc3 = new ProcessBuilder( new File(AppConfig.baseDir, "pgsql/bin/pg_restore.exe").getPath(),
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        "-d", AppConfig.dbName, "-1", backupFile.getPath());
                
                if (!runProcesses(proc1, proc2, proc3)) {
                    return false;
                }
            }
            
            FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
            return true;
        } catch (Exception ex) {
            ProgramLog.logException(ex, "Erro ao fazer restore no DumpRestorePg: " + ex.getMessage());
            return false;
        }
        finally {
            // Runs on every exit path, including the early return false inside the loop, so the
            // flags are reverted after every restore attempt.
            PostgresServer.executandoAsyncInicializaBanco = bPrevInitializing;
            PostgresServer.executouStartEspecial = bPrevStarted;
            PostgresServer.shuttingDown = bPrevShuttingDown;
        }
    }

    
    /**
     * Same sequence as restoreDatabase, but backupFile must be a plain SQL script, which psql
     * reads with -f and runs inside a single transaction because of -1.
     */
    public static boolean restoreSqlDatabase(File backupFile) {
        boolean bPrevInitializing = PostgresServer.executandoAsyncInicializaBanco;
        boolean bPrevStarted = PostgresServer.executouStartEspecial;
        boolean bPrevShuttingDown = PostgresServer.shuttingDown;
        
        String[] command = new String[]{
            //dropdb
            "\"" + AppConfig.baseDir + "\\pgsql\\bin\\dropdb.exe\""
            + " -w -U " + PostgresServer.user + " -h localhost -p "
            + AppConfig.dbPort + " " + AppConfig.dbName,
            //createdb
            "\"" + AppConfig.baseDir + "\\pgsql\\bin\\createdb.exe\""
            + " -w -U " + PostgresServer.user + " -h localhost -p "
            + AppConfig.dbPort + " " + AppConfig.dbName + " --encoding='utf-8'",
            //psql executando o arquivo SQL
            "\"" + AppConfig.baseDir + "\\pgsql\\bin\\psql.exe\""
            + " -w -U " + PostgresServer.user + " -h localhost -p "
            + AppConfig.dbPort + " -d " + AppConfig.dbName
            + " -1 -f \"" + backupFile + "\""
        };

        try {
            if (!AppConfig.restoringFlagFile.exists()) {
                AppConfig.restoringFlagFile.createNewFile();
            }

            PostgresServer.executouStartEspecial = false;
            PostgresServer.executandoAsyncInicializaBanco = true;
            PostgresServer.shuttingDown = true;

            ConnectionPool.close();

            boolean success = writePgPass();

            if (success) {
                for (int i = 0; i < command.length; i++) {
                    // The first non-zero exit code stops the sequence, so a failed dropdb skips
                    // createdb and psql and leaves the flag file in place.
                    if (CommandRunner.execProgram(command[i], true, 180).exitCode() != 0) {
                        return false;
                    }
                }
            } else {
                ProgramLog.log("Usando ENV PGPASSWORD no restore, pois o trataPgPass() retornou false. Provavelmente não funciona %APPDATA%" );
                ProcessBuilder proc1 = new ProcessBuilder( AppConfig.baseDir.getAbsolutePath()+ "\\pgsql\\bin\\dropdb.exe",
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        AppConfig.dbName);
                
                ProcessBuilder proc2 = new ProcessBuilder( AppConfig.baseDir.getAbsolutePath()+ "\\pgsql\\bin\\createdb.exe",
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        "-E", "UTF8", AppConfig.dbName);
                
                ProcessBuilder proc3 = new ProcessBuilder( AppConfig.baseDir.getAbsolutePath()+ "\\pgsql\\bin\\psql.exe",
                        "-w", "-U", PostgresServer.user, "-h", "localhost", "-p", AppConfig.dbPort + "",
                        "-d", AppConfig.dbName, "-1", "-f", "\"" + backupFile + "\"");
                
                if (!runProcesses(proc1, proc2, proc3)) {
                    return false;
                }
            }
            
            FileUtils.deleteQuietly(AppConfig.restoringFlagFile);
            return true;
        } catch (Exception ex) {
            ProgramLog.logException(ex, "Erro ao fazer restore no DumpRestorePg: " + ex.getMessage());
            return false;
        }
        finally {
            PostgresServer.executandoAsyncInicializaBanco = bPrevInitializing;
            PostgresServer.executouStartEspecial = bPrevStarted;
            PostgresServer.shuttingDown = bPrevShuttingDown;
        }
    }
    
    /**
     * Starts each builder in order and waits for it, returning false at the first non-zero exit;
     * the logged step index is zero-based, so a failing createdb in a restore logs step 1.
     */
    private static boolean runProcesses(ProcessBuilder... procs) throws IOException, InterruptedException {
        for (int i = 0; i < procs.length; i++) {
            ProcessBuilder procB = procs[i];

            Map<String, String> env = procB.environment();
            // The password is re-read for every process from the first line of pgsql/lib/init; an
            // empty file makes get(0) throw, which the public methods catch and turn into a
            // failure result.
            env.put("PGPASSWORD", Files.readAllLines(
                    new File(AppConfig.baseDir, "pgsql/lib/init").toPath(), StandardCharsets.UTF_8)
                    .get(0));

            procB.redirectErrorStream(true);
            Process p = procB.start();
            int retorno = p.waitFor();
            if (retorno != 0){
                ProgramLog.log("Restore com ProcessBuilder falhou no passo: " + i);
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Cria o arquivo pgpass.conf na pasta %APPDATA%\postgresql\, necessário
     * para fazer dump e restore sem digitar a senha.
     */
    private static boolean writePgPass() {
        // Without APPDATA the file location is unknown, so false sends callers to the PGPASSWORD
        // path.
        if (System.getenv("APPDATA") == null) {
            ProgramLog.log("APPDATA é nulo. Não tem como criar o pgpass.");
            return false;
        }
        
        File passFile = new File(System.getenv("APPDATA") + "/postgresql/pgpass.conf");

        if (passFile == null || passFile.getParentFile() == null) {
            return false;
        }
        if (!passFile.getParentFile().exists()) {
            passFile.getParentFile().mkdirs();
        }
        // A failed createNewFile is only logged here; the existence check below turns it into
        // false.
        if (!passFile.exists()) {
            try {
                passFile.createNewFile();
            } catch (IOException ex) {
                ProgramLog.logException(ex, "Erro ao criar pgpass.conf no trataPgPass().");
            }
        }
        if (!passFile.exists()) {
            return false;
        }

        // The entry follows the pgpass host:port:database:username:password layout, with *
        // matching any database on the configured local port.
        String passLine = "localhost:" + AppConfig.dbPort + ":*:"
                + PostgresServer.user + ":Password\\:";
        try {
            // Append is false, so the file is overwritten and any other entries it held are lost.
            FileUtils.writeStringToFile(passFile, passLine, StandardCharsets.UTF_8.name(), false);
            return true;
        } catch (IOException ex) {
            ProgramLog.logException(ex, "Não foi possível escrever no pgpass.conf do trataPgPass().");
            return false;
        }
    }

}
