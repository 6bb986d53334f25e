/*
 * Manages a bundled local PostgreSQL server. It builds the data directory from a packaged initdb
 * archive or, failing that, initdb.exe, starts and stops the server with pg_ctl, and checks
 * liveness with a direct JDBC "select 1". Queries and updates run through ConnectionPool, with
 * typed parameter binding. criarBancoECarregarDadosDoUsuario drives startup: it prepares the
 * directory, starts or recreates the database, then loads data from aa.dat, bb.dat or first-use
 * setup. Static flags such as startingPostgres, stoppingPostgres, shuttingDown and
 * executandoAsyncInicializaBanco are shared by all methods as reentrancy guards, and isOcioso
 * reads them. While gravarComandosInc is set, successful updates are collected and written through
 * LibraryDataStore whenever no transaction is counted open.
 */
package app.database;

import app.AppConfig;
import app.BackgroundTasks;
import app.DatabaseTasks;
import app.ErrorDialogs;
import app.backup.BackupManager;
import app.error.CreateDatabaseException;
import app.error.CreateDatabaseRequiredException;
import app.error.DataAccessException;
import app.error.DatabaseException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;
import app.error.ServiceException2;
import app.ui2.ProgressState;
import logging.FileLogger;
import logging.ProgramLog;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

import uteis.BooleanSource;
import uteis.CommandResult;
import uteis.CommandRunner;
import uteis.DecimalNumber;
import uteis.ErrorReporter;
import uteis.IntegerValidator;
import uteis.LibraryDataStore;
import uteis.Money;
import uteis.SecurityProcessDetector;
import uteis.SingleInstanceLock;
import uteis.SqlParamFormatter;
import uteis.Stacker;
import uteis.StringCipher;
import uteis.Uteis;
import uteis.Validator;
import uteis.ZipUtil;

public class PostgresServer {
  /**
   * Buffer of formatted update commands, joined by a fixed separator marker.
   * prepararPersistenciaComandosIncFinais turns the markers into newlines and empties the buffer
   * before each write attempt.
   */
  private static String comandosIncFinaisPath = "";
  /**
   * Database login name, decrypted once when the class loads. It is passed to initdb's -U option
   * and to the JDBC login in checkPostgresConnection.
   */
  public static String user = StringCipher.decryptWithDefaultKey("849X8W7LYLAL4W2L");
  /**
   * Set while a pg_ctl stop runs. startServidorPostgres waits for it to clear, and while it is set
   * stopImediatoPostgres returns false and stopServidorPostgres(false) returns false.
   */
  public static boolean stoppingPostgres = false;
  /**
   * Set for the whole of startServidorPostgres. A second caller gets true at once, and
   * stopServidorPostgres(false) waits for it to clear.
   */
  public static boolean startingPostgres = false;
  /**
   * Held true across criarBancoECarregarDadosDoUsuario, so a nested or concurrent call returns
   * true without doing any work.
   */
  public static boolean executandoAsyncInicializaBanco = false;
  /**
   * Once true, buscaQueryThrows returns null, executeUpdate returns -1, the stop methods skip
   * their COMMIT, and a second restart returns immediately.
   */
  public static boolean shuttingDown = false;
  /**
   * Shared connection used only by the begin/commit/rollback branch of executeUpdate. When it is
   * null or closed, those commands return -1.
   */
  private static Connection conn;
  /**
   * When true, each update with a non-negative count is passed to gravarComando. executeNoLog
   * clears it for the duration of a call and then restores it.
   */
  public static boolean gravarComandosInc = false;
  /**
   * isOcioso reports idle only while this is true.
   */
  public static boolean executouStartEspecial = false;
  /**
   * Open-transaction count. Above zero, the stop methods send COMMIT first and
   * prepararPersistenciaComandosIncFinais keeps commands buffered.
   */
  static int startedTransactions = 0;

  private static boolean criarDiretorioDoBanco() {
    AppConfig.prepareDatabaseDir();
    // The dbsuccess marker is created only after initdb succeeds. If a directory exists without
    // it, the directory is deleted first, so a half-built directory is not accepted by the exists
    // test below.
    File arquivoPath = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
    File arquivoCheck = new File(arquivoPath, "dbsuccess");
    if (!arquivoCheck.exists())
      resetarBancoDeDadosDoUsuario();
    if (arquivoPath.exists()) { // o diretório do banco já existe
      return true;
    }

    AppConfig.prepareDatabaseDir();
    arquivoPath = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
    arquivoCheck = new File(arquivoPath, "dbsuccess");
    arquivoPath.mkdirs();
    // mantém uma cópia de pgsql/bin para restaurar arquivos que estiverem faltando
    File binBkp = new File(AppConfig.pgsqlDir, "bkp-bin");
    File binPgsql = new File(AppConfig.pgsqlDir, "bin");
    if (!binBkp.exists() && binPgsql.exists()) {
      try {
        FileUtils.copyDirectory(binPgsql, binBkp);
      } catch (Exception e) {
        ProgramLog.logException(e, "Erro ao criar pgsql/bkp-bin");
      }
    }
    // The file counts guard against missing binaries. For example, 40 files in bin against 42 in
    // bkp-bin gets reported, and the backup is copied back over bin before initdb runs.
    int qtBin2 = Uteis.countFiles(binBkp);
    int qtBin1 = Uteis.countFiles(binPgsql);
    if (qtBin1 < qtBin2) {
      ProgramLog.log(
          "ATENÇÃO: Estava faltando arquivos dentro de pgsql/bin, durante o initdb. (" + qtBin1 + "<" + qtBin2 + ")");
      ErrorReporter.sendErrorReport("Faltando arquivos dentro de pgsql/bin",
          "ATENÇÃO: Estava faltando arquivos dentro de pgsql/bin, durante o initdb. (" + qtBin1 + "<" + qtBin2 + ")");
      try {
        FileUtils.copyDirectory(binBkp, binPgsql);
      } catch (Exception e) {
        ProgramLog.logException(e, "Erro ao criar pgsql/bkp-bin");
      }

    }
    // Fallback initdb command: password authentication, UTF-8 encoding, password read from
    // pgsql/lib/init, and a data directory under the base directory. It runs only when the
    // packaged archive fails.
    String comando = "\"" + AppConfig.baseDir + "\\pgsql\\bin\\initdb.exe\" -U " + PostgresServer.user
        + " -A password -E utf8 --pwfile=\"" + AppConfig.baseDir + "\\pgsql\\lib\\init\" -D \""
        + AppConfig.baseDir + "\\" + AppConfig.dbDirRelative + "\"";
    ProgressState.setStatus("Preparando banco de dados...");
    boolean deuCerto = descompactarEUsarinitdbZip();
    if (deuCerto) {
      ProgramLog.log("INFO: usou initdb.zip com sucesso.");
    } else {
      ProgramLog.log("INFO: initdb.zip não deu certo. Irá tentar o comando initdb.exe do Pgsql.");
      // A null result or a nonzero exit code both count as failure.
      CommandResult comandoRes = CommandRunner.execProgram(comando, 15 * 60);
      deuCerto = comandoRes != null && comandoRes.exitCode() == 0;
    }
    if (deuCerto) {
      // Bundled config files replace the generated ones before the marker is written. If the
      // marker cannot be created, this still returns true, but the next call finds no marker and
      // wipes the directory.
      gerarArquivosNoDir();
      try {
        arquivoCheck.createNewFile();
      } catch (IOException e) {
        ProgramLog.logException(e, "Não foi possível criar o dbsucess");
      }
      return true;
    } else {
      ProgramLog.log("Initdb retornou com erro");
    }
    return false;
  }

  private static boolean descompactarEUsarinitdbZip() {
    // The temporary file name carries the current milliseconds, so repeated runs do not collide.
    // The temporary file is deleted on every return path.
    final File cpath = new File(AppConfig.baseDir, "files/exin" + Calendar.getInstance().getTimeInMillis());
    FileUtils.deleteQuietly(cpath);
    File initDbDir = new File(AppConfig.baseDir + "/" + AppConfig.dbDirRelative);
    if (!cpath.exists()) {
      if (!Uteis.extractResourceTo("arquivos/initdb.zip", cpath)) {
        ProgramLog.log("Não conseguiu extrarir o initdb.zip do Jar.");
        FileUtils.deleteQuietly(cpath);
        return false;
      }
      try {
        ZipUtil.unzipArchive(cpath, initDbDir);
      } catch (IOException e) {
        ProgramLog.logException(e, "Não conseguiu extrarir o conteudo de dentro initdb.zip.");
        FileUtils.deleteQuietly(cpath);
        return false;
      }
    }
    FileUtils.deleteQuietly(cpath);
    // Success means the data directory exists and contains at least one entry after unzipping.
    return initDbDir.exists() && initDbDir.list().length > 0;
  }

  /**
   * Does nothing when the data directory is missing or empty. Otherwise it overwrites
   * postgresql.conf and pg_hba.conf with the bundled resource text, discarding any edits made in
   * the directory.
   */
  public static void gerarArquivosNoDir() {
    File initDbDirPath = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
    if (!initDbDirPath.exists())
      return;
    if (initDbDirPath.list().length == 0) {
      return;
    }
    File diretorio = new File(initDbDirPath, "postgresql.conf");
    String conteudo = Uteis.leituraArquivoUTF8Interno("arquivos/postgresql.conf");
    Uteis.escreveArquivoUTF8(diretorio, conteudo);
    diretorio = new File(initDbDirPath, "pg_hba.conf");
    conteudo = Uteis.leituraArquivoUTF8Interno("arquivos/pg_hba.conf");
    Uteis.escreveArquivoUTF8(diretorio, conteudo);
  }

  private static boolean startServidorPostgres() {
    // A concurrent start returns true without waiting, so callers re-check the connection. The
    // finally block clears the flag on every exit path.
    if (startingPostgres) {
      return true;
    }
    ProgramLog.log("********** startServidorPostgres " + Stacker.describeStack());
    startingPostgres = true;
    try {

      if (isPostgresUp()) {
        return true;
      }
      File binBkp = new File(AppConfig.pgsqlDir, "bkp-bin");
      File binPgsql = new File(AppConfig.pgsqlDir, "bin");
      if (!binBkp.exists() && binPgsql.exists()) {
        try {
          FileUtils.copyDirectory(binPgsql, binBkp);
        } catch (Exception e) {
          ProgramLog.logException(e, "Erro ao criar pgsql/bkp-bin");
        }
      }
      // The backup count is taken before waiting for any stop and the 6 s pause, and bin is
      // counted afterwards, so files that disappear during that wait are detected and restored.
      int qtBin2 = Uteis.countFiles(binBkp);

      esperaTerminarStopPostgres();
      if (!AppConfig.isDevEnv)
        Uteis.sleep(6000);

      int qtBin1 = Uteis.countFiles(binPgsql);
      if (qtBin1 < qtBin2) {
        ProgramLog.log(
            "ATENÇÃO: Estava faltando arquivos dentro de pgsql/bin, durante o pg_ctl. (" + qtBin1 + "<" + qtBin2 + ")");
        ErrorReporter.sendErrorReport("Faltando arquivos dentro de pgsql/bin",
            "ATENÇÃO: Estava faltando arquivos dentro de pgsql/bin, durante o pg_ctl. (" + qtBin1 + "<" + qtBin2 + ")");
        try {
          FileUtils.copyDirectory(binBkp, binPgsql);
        } catch (Exception e) {
          ProgramLog.logException(e, "Erro ao tentar recuperar pgsql/bkp-bin");
        }
      }
      long antes = Calendar.getInstance().getTimeInMillis();
      // pg_ctl waits up to 180 s (-w -t 180) and passes the configured port to the server with -o
      // "-p port".
      String comandoPgCtl = "\"" + AppConfig.baseDir + "\\pgsql\\bin\\pg_ctl\" -w -t 180 -D \"" + AppConfig.baseDir
          + "\\" + AppConfig.dbDirRelative + "\" -o \"-p " + AppConfig.dbPort + "\" start";
      try {
        ProgressState.setStatus("Iniciando banco de dados...");
        CommandRunner.execProgram(comandoPgCtl, false, -1);
      } catch (Exception e) {
        ProgramLog.logException(e, "Erro ao tentar executar o comando: " + comandoPgCtl);
        // Only an exception from launching pg_ctl aborts here. A failed start is detected later by
        // the polling.
        return false;
      }
      long depois = Calendar.getInstance().getTimeInMillis();
      ProgramLog.log("Info: Pg_ctl start gastou " + (depois - antes) + " millisegundos.");
      if (!AppConfig.isDevEnv)
        Uteis.sleep(2000);
      int qtTentativas;
      if (AppConfig.isDevEnv)
        qtTentativas = 5;
      else
        qtTentativas = 10;

      // Polls until the server answers. Outside the dev environment that is up to 10 tries with a
      // 10 s sleep after each failure, about 100 s in total; in dev it is 5 tries.
      for (int ww = 0; ww < qtTentativas; ww++) {
        if (isPostgresUp()) {
          break;
        }
        ProgramLog.log((ww + 1) + "ª tentativa de esperar a inicialização do Banco de Dados (pg_ctl).");
        Uteis.sleep(10000);
      }
      // Final gate. After a hang restart (hang flag file present or a refresh running), failure
      // shows a dialog and ends the program. Otherwise it sends a report with the bb.dat size in
      // kb (2,560,000 bytes / 1024 = 2500 kb) and the SecurityProcessDetector results, then
      // returns false.
      if (!DbAvailabilityCheck.isAvailable(10000)) {
        if (AppConfig.hangFlagFile.exists() || BackgroundTasks.refreshing) {
          ErrorDialogs.showErrorWithContact("Não foi possível recuperar do travamento após reiniciar.");
          System.exit(0);
        } else {
          String msg = "Não foi possível estabelecer conexão com o banco de dados.\n\n"
              + "Provavelmente algum arquivo foi corrompido.\n"
              + "O programa irá tentar recuperar uma cópia de segurança.\n\n"
              + "Esta mensagem não é mostrada para o usuário.";
          File bbFile = new File(AppConfig.baseDir, "lib/bb.dat");
          String big = "";
          if (bbFile.exists()) {
            big += "bb.dat size = " + (bbFile.length() / 1024) + " kb";
          } else {
            big += "Não existia bb.dat";
          }
          ErrorReporter.sendErrorReport("Não foi possível conectar ao BD", msg + "\n\n" + big + ". GbPlugin="
              + SecurityProcessDetector.isGbPluginRunning() + " WarSaw=" + SecurityProcessDetector.isWarsawRunning());
          ProgramLog.log("Não foi possível estabelecer conexão com o banco de dados. - " + big + ". GbPlugin="
              + SecurityProcessDetector.isGbPluginRunning() + " WarSaw=" + SecurityProcessDetector.isWarsawRunning());
        }
        return false;
      }
      // A start that succeeds after a hang restart is reported as a recovery.
      if (AppConfig.hangFlagFile.exists() || BackgroundTasks.refreshing) {
        String msg = "INFO: Conseguiu recuperar do travamento após reiniciar.";
        ProgramLog.log(msg);
        ErrorReporter.reportError(msg);
      }
      return true;
    } finally {
      startingPostgres = false;
    }

  }

  public static boolean stopImediatoPostgres() {
    // Without a data directory path no pg_ctl command can be built.
    if (AppConfig.dbDirRelative == null) {
      return false;
    }
    // The pending COMMIT and the pool close happen before the guard check, so they run even when
    // another stop is already in progress.
    if (PostgresServer.startedTransactions > 0 && !PostgresServer.shuttingDown) {
      PostgresServer.executeUpdate("COMMIT;", null);
    }
    ConnectionPool.close();
    if (stoppingPostgres) {
      return false;
    }
    stoppingPostgres = true;
    try {
      try {
        boolean deuCerto = false;
        long antes = Calendar.getInstance().getTimeInMillis();
        // Immediate-mode stop with a 30 s pg_ctl wait. Success is a non-null result with exit code
        // 0.
        String comando = "\"" + AppConfig.baseDir + "\\pgsql\\bin\\pg_ctl\" -w -t 30 -D \"" + AppConfig.baseDir
            + "\\" + AppConfig.dbDirRelative + "\" -m immediate stop";
        CommandResult result = CommandRunner.execProgram(comando, false, 30);
        deuCerto = result != null && result.exitCode() == 0;
        long depois = Calendar.getInstance().getTimeInMillis();
        if (deuCerto) {
          ProgramLog.log("Info: Pg_ctl stop IMMEDIATE gastou " + (depois - antes) + " millisegundos.");
        } else {
          ProgramLog.log("ERRO: Pg_ctl stop IMMEDIATE **falhou**! Gastou " + (depois - antes) + " millisegundos.");
        }
        if (!AppConfig.isDevEnv)
          Uteis.sleep(3000);

        return deuCerto;
      } catch (Exception e) {
        ProgramLog.logException(e, "Não foi possível stop IMMEDIATE do Postgres");
        return false;
      }
    } finally {
      stoppingPostgres = false;
    }
  }

  public static void stopServidorPostgres() {
    stopServidorPostgres(false);
  }

  public static boolean stopServidorPostgres(boolean start) {
    // With start false, a stop already in progress makes this return false, and a running start is
    // waited for. With start true, both checks are skipped.
    if (PostgresServer.stoppingPostgres && !start) {
      return false;
    }
    if (AppConfig.dbDirRelative == null) {
      return false;
    }

    PostgresServer.stoppingPostgres = true;
    ProgramLog.log("----------- stopServidorPostgres - " + Stacker.describeStack());
    try {
      if (!start) {
        esperaTerminarStartPostgres();
      }
      // Outstanding work is committed and the pool closed before pg_ctl stops the server
      // underneath the connections.
      if (PostgresServer.startedTransactions > 0 && !PostgresServer.shuttingDown) {
        PostgresServer.executeUpdate("COMMIT;", null);
      }
      ConnectionPool.close();
      try {
        long antes = Calendar.getInstance().getTimeInMillis();
        // Fast-mode stop with a 180 s wait. A failure here is only logged, because the polling
        // below decides the result.
        String comando = "\"" + AppConfig.baseDir + "\\pgsql\\bin\\pg_ctl\" -w -t 180 -D \"" + AppConfig.baseDir
            + "\\" + AppConfig.dbDirRelative + "\" -m fast stop";
        CommandRunner.execProgram(comando, false, 180);
        long depois = Calendar.getInstance().getTimeInMillis();
        ProgramLog.log("Info: Pg_ctl stop gastou " + (depois - antes) + " millisegundos.");
        if (!AppConfig.isDevEnv)
          Uteis.sleep(2000);
      } catch (Exception ex) {
        String msg = "Erro no stopServidorPostgres()";
        ProgramLog.logException(ex, msg);
      }
      // Up to 3 checks 10 s apart. If the server still answers, stoppingPostgres is cleared for
      // the immediate stop, because stopImediatoPostgres refuses to run while it is set. Its
      // finally block clears the flag again, so the flag is re-set before up to 5 more checks.
      for (int ww = 0; ww < 3; ww++) {
        if (!isPostgresUp()) {
          break;
        }
        ProgramLog.log((ww + 1) + "ª tentativa de esperar stopServidorPostgres.");
        Uteis.sleep(10000);
      }
      if (isPostgresUp()) {
        PostgresServer.stoppingPostgres = false;
        stopImediatoPostgres();
        PostgresServer.stoppingPostgres = true;
        for (int ww = 0; ww < 5; ww++) {
          if (!isPostgresUp()) {
            break;
          }
          ProgramLog.log((ww + 1) + "ª tentativa de IMMEDIATE Stop Postgres");
          Uteis.sleep(10000);
        }
      }
      if (!AppConfig.isDevEnv)
        Uteis.sleep(1000);
      // True only when the final liveness check fails, meaning the server is down.
      return !isPostgresUp();
    } finally {
      PostgresServer.stoppingPostgres = false;
    }
  }

  private static boolean recuperarBancoDados() throws CreateDatabaseException {
    // Runs when the connection check reports that the database does not exist. A result of 0 or
    // more counts as success, and any exception is rethrown as CreateDatabaseException carrying
    // its message.
    try {
      return execute(new AppointmentRepository()) >= 0;
    } catch (Exception ex) {
      throw new CreateDatabaseException(ex.getMessage());
    }
  }

  /**
   * Never throws SQLException. On failure it creates the abrupt flag file and returns null, so
   * callers must handle null. ServiceException2 from getting a connection still propagates.
   */
  public static ResultSetWrapper query(String comandoSql, Object... cp) throws ServiceException2 {
    try {
      return buscaQueryThrows(comandoSql, cp);
    } catch (SQLException ex) {
      ProgramLog.logException(ex, comandoSql, cp);
      try {
        if (!AppConfig.abruptFlagFile.exists()) {
          AppConfig.abruptFlagFile.createNewFile();
        }
      } catch (IOException ioex) {
        ProgramLog.logException(ioex);
      }
      // Outside dev, the first failure (db-failed flag still absent) also deletes dbsuccess, so
      // the next criarDiretorioDoBanco wipes and re-initializes the data directory.
      if (!AppConfig.isDevEnv) {
        try {
          if (!AppConfig.dbFailedFlagFile.exists()) {
            AppConfig.dbFailedFlagFile.createNewFile();
            File arquivoPath = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
            File arquivoCheck = new File(arquivoPath, "dbsuccess");
            if (arquivoCheck.exists()) {
              arquivoCheck.delete();
            }
          }
        } catch (IOException ioex) {
          ProgramLog.logException(ioex);
        }
      }
      ProgramLog.logException(ex, comandoSql, cp);
      ErrorDialogs.showErrorWithContact("Houve um erro ao consultar a base de dados.");
    }
    return null;
  }

  /**
   * On success the ResultSetWrapper owns the result set, statement and connection, and the caller
   * must call closeAll. On SQLException this method closes the statement and connection itself and
   * rethrows.
   */
  public static ResultSetWrapper buscaQueryThrows(String comandoSql, Object[] cp)
      throws SQLException, ServiceException2 {
    if (shuttingDown) {
      ProgramLog.log(
          "Info: Tentativa de executar query abortada. O sistema está sendo fechado, então irá retornar null, ao invés de executar a query.");
      return null;
    }
    Connection conn = getConnection();
    if (conn == null) {
      throw new SQLException("Não foi possível criar a conexão");
    }
    PreparedStatement prep = null;
    ResultSet rs = null;
    try {
      prep = conn.prepareStatement(comandoSql);
      if (cp != null) {
        for (int ww = 0; ww < cp.length; ww++) {
          // The branch order matters. Timestamp and java.sql.Time both extend java.util.Date, so
          // they must be tested before the Date branch, which would turn them into a date-only
          // java.sql.Date. Money is bound as a long of cents.
          if (cp[ww] instanceof Money) {
            prep.setLong(ww + 1, ((Money) cp[ww]).getCents());
          } else if (cp[ww] instanceof DecimalNumber) {
            prep.setBigDecimal(ww + 1, ((DecimalNumber) cp[ww]).getValue());
          } else if (cp[ww] instanceof Timestamp) {
            prep.setTimestamp(ww + 1, (Timestamp) cp[ww]);
          } else if (cp[ww] instanceof java.sql.Time) {
            prep.setTime(ww + 1, (java.sql.Time) cp[ww]);
          } else if (cp[ww] instanceof java.util.Date) {
            prep.setDate(ww + 1, new java.sql.Date(((java.util.Date) cp[ww]).getTime()));
          } else {
            prep.setObject(ww + 1, cp[ww]);
          }
        }
      }
      // Profiling mode. Stack frames from index 2, skipping getStackTrace and this method, up to
      // index 49 are joined into one line. It is printed when the query takes over 90 ms, and the
      // join happens before the timer starts.
      if (AppConfig.autoEnabled) {
        Calendar antes = Calendar.getInstance();
        StackTraceElement[] metElement = Thread.currentThread().getStackTrace();
        String paragrafo = "";
        for (int x = 2; x < metElement.length; x++) {
          if (x < 50)
            paragrafo += metElement[x] + "  <-  ";
        }
        rs = prep.executeQuery();
        long diferenca = Calendar.getInstance().getTimeInMillis() - antes.getTimeInMillis();
        if (diferenca > 90) {
          System.out.println(Uteis.padRight(diferenca + " m", 10) + paragrafo);
        }
        return new ResultSetWrapper(rs, prep, conn);
      } else {
        rs = prep.executeQuery();
        return new ResultSetWrapper(rs, prep, conn);
      }
    } catch (SQLException sqle) {
      if (prep != null) {
        try {
          prep.close();
        } catch (SQLException sqle1) {
          ProgramLog.logException(sqle1, "Erro ao tentar fechar prep statement do ResultSetCloseAll");
        }
      }
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException sqle1) {
          ProgramLog.logException(sqle1, "Erro ao tentar fechar conection do ResultSetCloseconnectionAuto");
        }
      }
      throw sqle;
    }
  }

  /**
   * Returns the affected row count, or -1 for any failure, for the shutdown state, or for a
   * missing connection.
   */
  public static int executeUpdate(String comandoSql, Object... cp) {
    if (shuttingDown) {
      ProgramLog.log(
          "Info: Tentativa de executar query abortada. O sistema está sendo fechado, então irá retornar null, ao invés de executar a query.");
      return -1;
    }
    // Any command whose lowercased text is a substring of "begin;commit;rollback;" takes this
    // path: "COMMIT;" becomes "commit;" and matches, and so does "begin". It runs on the shared
    // conn field instead of a pooled connection and is never recorded by gravarComando.
    if ("begin;commit;rollback;".contains(comandoSql.toLowerCase())) {
      try {
        if (conn == null || conn.isClosed()) {
          return -1;
        }
      } catch (SQLException ex) {
        ProgramLog.logException(ex, "ExecuteUpdate -> bulkConnection.isClosed()");
        return -1;
      }
      Statement prep = null;
      try {
        prep = conn.createStatement();
        int retorno = prep.executeUpdate(comandoSql);
        return retorno;
      } catch (SQLException sqle) {
        if (!BackupManager.incrementalRunning)
          ProgramLog.logException(sqle, comandoSql, cp);
        return -1;
      } finally {
        if (prep != null) {
          try {
            prep.close();
          } catch (SQLException sqle) {
            ProgramLog.logException(sqle, "Erro ao tentar fechar statement do executeUpdate");
          }
        }
      }
    }
    Connection conn = null;
    try {
      conn = getConnection();
    } catch (ServiceException2 ex) {
      ProgramLog.logException(ex, comandoSql);
      return -1;
    }
    if (conn == null) {
      return -1;
    }
    PreparedStatement prep = null;
    try {
      prep = conn.prepareStatement(comandoSql);
      // Callers may pass null explicitly. An empty array makes the binding loop run zero times.
      if (cp == null) {
        cp = new Object[] {};
      }
      for (int ww = 0; ww < cp.length; ww++) {
        if (cp[ww] instanceof Money) {
          prep.setLong(ww + 1, ((Money) cp[ww]).getCents());
        } else if (cp[ww] instanceof DecimalNumber) {
          prep.setBigDecimal(ww + 1, ((DecimalNumber) cp[ww]).getValue());
        } else if (cp[ww] instanceof Timestamp) {
          prep.setTimestamp(ww + 1, (Timestamp) cp[ww]);
        } else if (cp[ww] instanceof java.sql.Time) {
          prep.setTime(ww + 1, (java.sql.Time) cp[ww]);
        } else if (cp[ww] instanceof java.util.Date) {
          prep.setDate(ww + 1, new java.sql.Date(((java.util.Date) cp[ww]).getTime()));
        } else {
          prep.setObject(ww + 1, cp[ww]);
        }
      }
      // Same profiling as in buscaQueryThrows, but updates are printed above 17 ms.
      if (AppConfig.autoEnabled) {
        Calendar antes = Calendar.getInstance();
        StackTraceElement[] metElement = Thread.currentThread().getStackTrace();
        String paragrafo = "";
        for (int x = 2; x < metElement.length; x++) {
          if (x < 50)
            paragrafo += metElement[x] + "  <-  ";
        }
        int retorno = prep.executeUpdate();
        long diferenca = Calendar.getInstance().getTimeInMillis() - antes.getTimeInMillis();
        if (diferenca > 17) {
          System.out.println(Uteis.padRight(diferenca + " m", 10) + paragrafo);
        }
        // Only updates with a count of 0 or more are recorded. DDL and DO blocks return 0, so they
        // are recorded too.
        if (retorno >= 0) {
          gravarComando(comandoSql, cp);
        }
        return retorno;
      } else {
        int retorno = prep.executeUpdate();
        if (retorno >= 0) {
          gravarComando(comandoSql, cp);
        }
        return retorno;
      }
    } catch (Exception sqle) {
      // Failures are not logged while an incremental backup is running. The -1 result is still
      // returned.
      if (!BackupManager.incrementalRunning)
        ProgramLog.logException(sqle, comandoSql, cp);
      return -1;
    } finally {
      if (prep != null) {
        try {
          prep.close();
        } catch (SQLException sqle) {
          ProgramLog.logException(sqle, "Erro ao tentar fechar statement");
        }
      }
      // The pooled connection is closed after every update, so each non-transaction-control call
      // uses its own borrowed connection.
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException sqle) {
          ProgramLog.logException(sqle, "Erro ao tentar fechar conection do executeUpdate");
        }
      }
    }
  }

  /**
   * A "database does not exist" reply still means the server process answered, so it counts as up.
   */
  public static boolean isPostgresUp() {
    try {
      return checkPostgresConnection();
    } catch (CreateDatabaseRequiredException ex) {
      return true;
    }
  }

  private static boolean checkPostgresConnection() throws CreateDatabaseRequiredException {
    File arquivoPath = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
    File arquivoCheck = new File(arquivoPath, "dbsuccess");
    // Both the dbsuccess marker and the PID file must exist before any network attempt. Either one
    // missing means down.
    if (!arquivoCheck.exists())
      return false;
    if (!AppConfig.pidFile.exists())
      return false;
    Connection conn = null;
    Statement st = null;
    ResultSet rs = null;
    try {
      File arquivo = new File(AppConfig.baseDir + "/pgsql/lib/init");
      // Only the first line of the password file is used, after CRLF and CR are normalized to LF.
      // For example, "abc\r\ndef" gives "abc".
      String senhaPostgres = Uteis.leituraArquivoUTF8(arquivo);
      senhaPostgres = senhaPostgres.replace("\r\n", "\n");
      senhaPostgres = senhaPostgres.replace("\r", "\n");
      senhaPostgres = senhaPostgres.split("\n")[0];
      Class.forName("org.postgresql.Driver");
      String url = "jdbc:postgresql://127.0.0.1:" + AppConfig.dbPort + "/" + AppConfig.dbName;
      // The connection comes from DriverManager, bypassing ConnectionPool, so the check works even
      // when the pool is closed.
      conn = DriverManager.getConnection(url, PostgresServer.user, senhaPostgres);
      st = conn.createStatement();
      rs = st.executeQuery("select 1");
      return rs != null && rs.next();
    } catch (Exception ex) {
      String erro = ex.getMessage().toLowerCase();
      // Only a message containing both "database" and "does not exist" becomes
      // CreateDatabaseRequiredException. Every other error is logged and counted as down.
      if (erro.contains("database") && erro.contains("does not exist")) {
        throw new CreateDatabaseRequiredException(ex.getMessage());
      } else {
        ProgramLog.log("Exceção no DAO.isPostgresUp() : " + ex.getMessage());
        return false;
      }
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      if (st != null) {
        try {
          st.close();
        } catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  /**
   * A DatabaseException shows a dialog and yields null, which buscaQueryThrows and executeUpdate
   * both check for.
   */
  public static Connection getConnection() throws ServiceException2 {
    try {
      return ConnectionPool.getInstance().getConnection();
    } catch (DatabaseException ex) {
      ErrorDialogs.showException(ex, "O Banco de dados está desligado. Não é possível obter conexão.", true);
      return null;
    }
  }

  public static void apagarTudoDoBanco() {
    // The DO block builds one statement with string_agg. For tables a and b it executes "TRUNCATE
    // TABLE a, b CASCADE". With no public tables the aggregate is NULL, EXECUTE raises an error,
    // and executeUpdate returns -1.
    String query = "DO \n" + "$func$ \n" + "BEGIN \n" + "   EXECUTE ( \n" + "      SELECT 'TRUNCATE TABLE ' \n"
        + "             || string_agg(quote_ident(t.tablename), ', ') \n" + "             || ' CASCADE' \n"
        + "      FROM   pg_tables t \n" + "      WHERE  t.schemaname = 'public' \n" + "   ); \n" + "END \n"
        + "$func$;";
    executeUpdate(query, null);
    System.gc();
  }

  /**
   * Returns true at once when there is no data directory. Otherwise it stops the server, or kills
   * its processes if the stop fails, before deleting, because files of a running server cannot be
   * removed.
   */
  public static boolean resetarBancoDeDadosDoUsuario() {
    File diretorioDataBaseDir = new File(AppConfig.baseDir, AppConfig.dbDirRelative);
    if (!diretorioDataBaseDir.exists()) {
      return true;
    }
    boolean limpou = stopImediatoPostgres();
    if (!limpou) {
      killProcessesDoPostgres();
      Uteis.sleep(2000);
    }
    try {
      FileUtils.deleteDirectory(diretorioDataBaseDir);
    } catch (IOException e) {
      ProgramLog.logException(e, "Não foi possível excluir diretório do banco de dados.");
      ErrorDialogs.showError(ErrorDialogs.DB_RESET_ERROR, true);
      return false;
    }
    // deleteDirectory can return without an exception while leaving the directory behind. That
    // case is treated as a failure too.
    if (diretorioDataBaseDir.exists()) {
      ErrorDialogs.showError(ErrorDialogs.DB_RESET_ERROR, true);
      return false;
    }
    return true;
  }

  /**
   * Brings up the server and data in stages, each falling back to the next. It returns true when
   * data is ready or loaded, and false when reset, renaming or loading fails. The finally block
   * clears the reentrancy flag.
   */
  public static boolean criarBancoECarregarDadosDoUsuario(boolean dbRequired)
      throws DataAccessException, CreateDatabaseException {
    if (executandoAsyncInicializaBanco) {
      return true;
    }
    executandoAsyncInicializaBanco = true;
    try {
      int x = 0;
      boolean restaurouAutoPelaProgramacao = false;
      // A directory failure only shows a dialog. The connection attempt below still runs and
      // decides what happens next.
      if (!criarDiretorioDoBanco()) {
        ErrorDialogs.showError("Não foi possível criar o diretório do banco de dados.", true);
      }
      boolean postgresSrvUp;
      try {
        if (checkPostgresConnection()) {
          postgresSrvUp = true;
        } else {
          postgresSrvUp = startServidorPostgres() && checkPostgresConnection();
        }

      } catch (CreateDatabaseRequiredException ex) {
        postgresSrvUp = recuperarBancoDados();
        restaurouAutoPelaProgramacao = postgresSrvUp;
        if (!postgresSrvUp) {
          stopServidorPostgres();
        }
      }

      File arquivoAa = new File(AppConfig.baseDir, "lib/aa.dat");
      File arquivoBb = new File(AppConfig.baseDir, "lib/bb.dat");

      ProgressState.setStatus("Preparando banco de dados...");
      // Second attempt: wipe the data directory, rebuild it, and try starting or recreating the
      // database once more.
      if (!postgresSrvUp) {
        if (!resetarBancoDeDadosDoUsuario()) {
          return false;
        }
        if (!criarDiretorioDoBanco()) {
          ErrorDialogs.showError("Não foi possível criar o diretório do banco de dados.", true);
        }
        boolean ok2 = false;
        try {
          if (checkPostgresConnection()) {
            ok2 = true;
          } else {
            ok2 = startServidorPostgres() && checkPostgresConnection();
          }
        } catch (CreateDatabaseRequiredException ex2) {
          ok2 = recuperarBancoDados();
          restaurouAutoPelaProgramacao = ok2;
        }
        postgresSrvUp = ok2;
      }
      if (postgresSrvUp) {
        // With the server up and aa.dat present, the data files are archived and aa.dat is renamed
        // to bb.dat.
        if (arquivoAa.exists()) {
          BackupManager.archiveDataFiles();
          if (!Uteis.renomearArquivo(arquivoAa, arquivoBb)) {
            ProgramLog.log("Não foi possível fazer aa virar bb no criaBancoECarregaDados().");
            return false;
          }
        }
        // Only a freshly recreated database combined with dbRequired true falls through to loading
        // data. Every other case with the server up returns true here.
        if (!restaurouAutoPelaProgramacao || !dbRequired) {
          return true;
        }
      } else {
        if (!resetarBancoDeDadosDoUsuario()) {
          return false;
        }
      }
      ProgressState.setStatus("Acessando arquivos do banco de dados...");
      if (arquivoAa.exists()) {
        ProgressState.setStatus("Carregando dados do salão...");
        if (BackupManager.restoreBackup(arquivoAa, false)) {
          x = 0;
          // Rename retries run only while aa.dat exists: at most 50 tries, sleeping 200 ms after
          // each failure, about 10 s in total.
          while (arquivoAa.exists() && x++ < 50) {
            if (!Uteis.renomearArquivo(arquivoAa, arquivoBb)) {
              ProgramLog.log("Não foi possível renomear aa para bb.");
              Uteis.sleep(200);
            }
          }
          if (arquivoAa.exists()) {
            ErrorDialogs.showError("Não foi possível renomear aa para bb.", true);
          }
          return true;
        } else {
          // A failed restore renames aa.dat to corromp_aa_ plus a yyyyMMddHHmmss stamp plus .dat,
          // so the next run does not retry it and falls back to bb.dat.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
          File novoAa = new File(arquivoAa.getParent(),
              "corromp_aa_" + sdf.format(Calendar.getInstance().getTime()) + ".dat");
          arquivoAa.renameTo(novoAa);
        }
      }
      ProgressState.setStatus("Carregando Banco de Dados...");
      ProgramLog.log("Não tinha aa.dat.", false);
      // bb.dat is restored, then incremental commands are replayed on top of it. Both must succeed
      // for true.
      if (arquivoBb.exists()) {
        return (BackupManager.restoreBackup(arquivoBb, false) && BackupManager.executeIncrementalCommands());
      } else {
        // Without any backup, first-use setup runs, and success is judged by
        // VariableStore.getChaveA() being non-null.
        DatabaseTasks.runFirstUseSetup();
        if (VariableStore.getChaveA() != null) {
          return true;
        }
      }
      return false;
    } finally {
      executandoAsyncInicializaBanco = false;
    }
  }

  /**
   * The SQL is formatted with its parameters inlined, appended to the buffer with the separator
   * marker, and an immediate flush is attempted.
   */
  private static void gravarComando(String cm, Object[] cp) {
    if (gravarComandosInc) {
      // acumula o comando para ser gravado no ii.dat
      String comando = SqlParamFormatter.formatSql(cm, cp);
      comandosIncFinaisPath += comando + "\u00a8\u00a8xxjbiqpsm\u00a8";
      prepararPersistenciaComandosIncFinais();
    }
  }

  private static void prepararPersistenciaComandosIncFinais() {
    if (!gravarComandosInc) {
      return;
    }
    // While a transaction is counted open, commands stay buffered, so the whole transaction is
    // written together once the count is back to zero.
    if (startedTransactions > 0) {
      return;
    }
    String comando = comandosIncFinaisPath.replace("\u00a8\u00a8xxjbiqpsm\u00a8", "\n");
    // The buffer is emptied before the write. If all attempts fail, those commands are not retried
    // by a later flush.
    comandosIncFinaisPath = "";
    int ww = 0;
    boolean ok = false;
    // Up to 10 write attempts, 500 ms apart after each failure, about 5 s in total, before the
    // dialog is shown.
    while (ww < 10 && !ok) {
      try {
        LibraryDataStore.write(comando);
        ok = true;
      } catch (Exception ex) {
        ProgramLog.logException(ex, "Erro em tentativa de inserir comando no ii.dat");
        Uteis.sleep(500);
        ww++;
      }
    }
    if (!ok) {
      ErrorDialogs.showError(
          "Não foi possível inserir comando no ii.dat.\n\n" +
          "Provavelmente tem programas instalados no seu computador que estão impedindo o Studio Agenda\r\n" +
          "de acessar os seus arquivos de banco de dados. Geralmente são vírus ou programas maliciosos\r\n" +
          "que são instalados sem a sua permissão quando se faz downloads de sites não confiáveis.\r\n" + "\r\n"
          +
          "Recomendamos baixar o MalwareBytes e o ADWCleaner e realizar uma varredura no seu computador\r\n"
          +
          "com estes dois programas. Após isto, reinicie o computador e verifique se o Studio Agenda abre\r\n"
          +
          "normalmente.\r\n" + "\r\n" +
          "Se não funcionar, pode ser que o antivírus instalado esteja impedindo o Studio Agenda de acessar\r\n"
          +
          "os arquivos necessários. Isto acontece principalmente com o antivirus COMODO. Neste caso é\r\n"
          +
          "necessário informar ao antivírus que o arquivo C:\\BelezaSoft.jar é confiável.\r\n" + "Importante:\r\n" +
          "Recomendamos fazer um backup para um pendrive, através do menu \"Sistema -> Backup -> Fazer Backup\",\r\n"
          +
          "para não correr o risco de perder os dados, principalmente se você pretende formatar o computador.\r\n"
          +
          "\r\n" + "Se tiver qualquer dúvida, entre em contato conosco através do e-mail contato@studioagenda.example ou do\r\n"
          +
          "formulário de contato em nosso site ou do telefone (11) 5555-0100.", false);
    }
  }

  public static void iniciaControleGuiaBolso() {
    // Each call starts another StallWatchdog thread.
    new Thread(new StallWatchdog()).start();
  }

  public static int nextSequenceValue(String nomeTabela) {
    // The sequence name is derived from the table name, so "cliente" gives
    // nextval('cliente_id_seq'::regclass). Each call advances the sequence. The table name is
    // concatenated into the SQL, not bound.
    String sql = "SELECT nextval('" + nomeTabela + "_id_seq'::regclass)";
    ResultSetWrapper rs = null;
    try {
      rs = query(sql, null);
      if (rs != null && rs.next()) {
        int valor = rs.getInt(1);
        return valor;
      }
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
    } finally {
      if (rs != null) {
        try {
          rs.closeAll();
        } catch (Exception ex) {
          ProgramLog.logException(ex, sql);
        }
      }
    }
    // Returns 1 when the query fails or returns no row, which is the same value as a real first
    // id.
    return 1;
  }

  public static int executeSemGravar(IntegerValidator dao) {
    try {
      // Same as execute, but every exception is logged and turned into -1, and a null result also
      // gives -1.
      Integer retorno = (Integer) executeNoLog(dao);
      return (retorno != null) ? retorno : -1;
    } catch (Exception e) {
      ProgramLog.logException(e, "Exceção no DAO.executeSemGravar.");
    }
    return -1;
  }

  public static int execute(IntegerValidator dao) throws IOException,
      ClassNotFoundException, SQLException, DataAccessException, CreateDatabaseException,
      OutdatedVersionException, DeleteDatabaseException {
    // The result must be an Integer or null. Exceptions propagate unchanged.
    Integer retorno = (Integer) executeNoLog(dao);
    return (retorno != null) ? retorno : -1;
  }

  public static Object executeNoLog(Validator dao)
      throws IOException, ClassNotFoundException, SQLException, DataAccessException,
      CreateDatabaseException, OutdatedVersionException, DeleteDatabaseException {
    // Recording is switched off while dao.value() runs and restored in finally, even on exception.
    // The flag is static, so updates from other threads in that window are not recorded either.
    boolean gravar = PostgresServer.gravarComandosInc;
    try {
      PostgresServer.gravarComandosInc = false;
      return dao.value();
    } catch (Exception ex) {
      throw ex;
    } finally {
      PostgresServer.gravarComandosInc = gravar;
    }
  }

  static Object executeBulkOperation(Validator dao) {
    // Runs dao without touching the recording flag. Any exception is logged and yields null.
    Object retorno = null;
    try {
      retorno = dao.value();
    } catch (Exception ex) {
      ProgramLog.logException(ex, "Exceção no DAO.executeBulkOperation");
    }
    return retorno;
  }

  private static Object executeBulkGeneric(boolean emBulk, Validator dao) {
    try {
      // With emBulk true, the current recording state applies. With emBulk false, dao is wrapped
      // in ComputedValue and run through executeNoLog with recording off.
      if (emBulk) {
        return executeBulkOperation(dao);
      } else {
        return PostgresServer.executeNoLog(new ComputedValue(dao));
      }
    } catch (Exception ex) {
      ProgramLog.logException(ex,
          "Exceção no DAO.executeSemGravarIncrementalGeneric do executeBulkOperationGeneric.");
    }
    return null;
  }

  public static boolean executeBooleanOperation(boolean emBulk, BooleanSource dao) {
    Boolean retorno = (Boolean) executeBulkGeneric(emBulk, dao);
    // A null result, whether from an exception or from the source itself, becomes false.
    return retorno != null && retorno;
  }

  /**
   * Corrige sequências que estão defasadas, ou seja, cujo valor atual é menor que o
   * maior valor do campo da tabela que a utiliza.
   */
  public static boolean sequencesInSync() {
    // Every column with a nextval default gets its sequence set to the column's max + 1. For max
    // 57 that is setval(seq, 58); because setval marks 58 as used, the next nextval returns 59.
    String tb = null, col = null;
    Vector<String[]> l = listSequenceColumns();
    if (l == null)
      return false;
    for (int i = 0; i < l.size(); i++) {
      String[] item = l.get(i);
      tb = item[0];
      col = item[1];
      String sequence = item[2];
      int valor = selectMaxValue(col, tb);
      // A max of 0 or less means an empty table (NULL max read as 0) or a failed read (-1), and
      // those are skipped. The first setval returning 0 or less stops the loop with false.
      if (valor > 0 && setSequenceValue(sequence, valor + 1) <= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Altera o valor de uma sequência.
   * 
   * @param sequencia
   *          Nome da sequencia
   * @param novoValor
   *          Valor a ser definido
   * @return Valor atual da sequencia. -1 para falha.
   */
  private static int setSequenceValue(String sequencia, int novoValor) {
    // Both the sequence name and the new value are bound as parameters. Failure or no row gives
    // -1.
    String sql = "select setval(?,?);";
    ResultSetWrapper rs = null;
    int valor;
    try {
      rs = query(sql, new Object[] { sequencia, novoValor });
      if (rs != null && rs.next()) {
        valor = rs.getInt(1);
        return valor;
      }
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
    } finally {
      if (rs != null) {
        try {
          rs.closeAll();
        } catch (Exception ex) {
          ProgramLog.logException(ex, sql);
        }
      }
    }
    return -1;
  }

  private static int selectMaxValue(String coluna, String tabela) {
    // Column and table names are concatenated into the SQL. On an empty table max is NULL, and
    // getInt reads it as 0.
    String sql = "select max(" + coluna + ") from " + tabela;
    ResultSetWrapper rs = null;
    int valor;
    try {
      rs = query(sql, null);
      if (rs != null && rs.next()) {
        valor = rs.getInt(1);
        return valor;
      }
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
    } finally {
      if (rs != null) {
        try {
          rs.closeAll();
        } catch (Exception ex) {
          ProgramLog.logException(ex, sql);
        }
      }
    }
    return -1;
  }

  /**
   * Returns an empty vector when query itself fails, since query returns null. null is returned
   * only when an exception is thrown while reading rows.
   */
  public static Vector<String[]> listSequenceColumns() {
    Vector<String[]> vRetorno = new Vector<String[]>();
    String sql = "SELECT table_name, column_name, column_default \n" +
        "from information_schema.columns \n" +
        "where TABLE_SCHEMA = 'public' \n" +
        "  and column_default is not null \n" +
        "  and column_default like 'nextval(%';";
    ResultSetWrapper rs = null;
    try {
      rs = query(sql, null);
      if (rs != null) {
        while (rs.next()) {
          // A default such as nextval('cliente_id_seq'::regclass) has its prefix and suffix
          // stripped, leaving cliente_id_seq.
          vRetorno.add(new String[] {
            rs.getString(1),
            rs.getString(2),
            rs.getString(3).replace("nextval('", "").replace("'::regclass)", "")
          });
        }
      }
      vRetorno.trimToSize();
      return vRetorno;
    } catch (Exception e) {
      ProgramLog.logException(e, sql);
    } finally {
      if (rs != null) {
        try {
          rs.closeAll();
        } catch (Exception ex) {
          ProgramLog.logException(ex, sql);
        }
      }
    }
    return null;
  }

  /**
   * Polls every 20 ms. If starting is still set after 202 sleeps, about 4 s, it reports, releases
   * the single-instance lock, flushes the data store and ends the program.
   */
  private static void esperaTerminarStartPostgres() {
    int loopBloqueado = 0;
    while (startingPostgres) {
      Uteis.sleep(20);
      if (loopBloqueado > 200) {
        String msg = "Erro: loop no esperaTerminarStartPostgres.";
        ProgramLog.log(msg);
        ErrorReporter.reportError(msg);
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        System.exit(0);
      }
      loopBloqueado++;
    }
  }

  /**
   * Same 20 ms polling and exit after about 4 s, applied to a stop in progress.
   * startServidorPostgres calls this before launching pg_ctl.
   */
  private static void esperaTerminarStopPostgres() {
    int loopBloqueado = 0;
    while (stoppingPostgres) {
      Uteis.sleep(20);
      if (loopBloqueado > 200) {
        String msg = "Erro: loop no esperaTerminarStopPostgres.";
        ProgramLog.log(msg);
        ErrorReporter.reportError(msg);
        SingleInstanceLock.releaseLock();
        LibraryDataStore.flush();
        System.exit(0);
      }
      loopBloqueado++;
    }
  }

  public static boolean hasTransactions() {
    return PostgresServer.startedTransactions > 0;
  }

  /**
   * Idle requires the special start to be done, no init, start, stop, shutdown, incremental backup
   * or restore in progress, and a live server. The last check opens a new JDBC connection on every
   * call.
   */
  public static boolean isOcioso() {
    return PostgresServer.executouStartEspecial && !PostgresServer.executandoAsyncInicializaBanco
        && !PostgresServer.startingPostgres && !PostgresServer.stoppingPostgres && !PostgresServer.shuttingDown
        && !BackupManager.incrementalRunning && !BackupManager.restoringDatabase && isPostgresUp();
  }

  public static void reiniciaParaTentarRecuperarDeTravamentos(String motivo) {
    reiniciaParaTentarRecuperarDeTravamentos(motivo, false);
  }

  public static void reiniciarComMensagens(String messagemWindow, String mensagemLog) {
    reiniciaParaTentarRecuperarDeTravamentos(messagemWindow, mensagemLog, false);
  }

  public static void reiniciaParaTentarRecuperarDeTravamentos(String motivo, boolean ignoraoConexaoOff) {
    // With no window message, the log message is also used for the report title.
    reiniciaParaTentarRecuperarDeTravamentos(null, motivo, ignoraoConexaoOff);
  }

  public static void reiniciaParaTentarRecuperarDeTravamentos(String messagemWindow, String mensagemLog,
      boolean ignoraoConexaoOff) {
    // Setting shuttingDown first makes queries and updates return at once during the restart and
    // stops a second restart from starting.
    if (shuttingDown) {
      return;
    }
    shuttingDown = true;
    // Both texts get the "Reiniciando. " prefix. The report title uses the window message, falling
    // back to the log message when it is null.
    String mensagemPadrao = "Reiniciando. " + mensagemLog;
    String mensagemPainelAvisos = "Reiniciando. " + (messagemWindow == null ? mensagemLog : messagemWindow);
    ProgramLog.log(mensagemPadrao);
    ErrorReporter.sendErrorReport(mensagemPainelAvisos, mensagemPadrao);
    // The restart marker task runs under a time limit of 40 * 1000, which is 40000.
    TimeoutRunner.runWithTimeout(40 * 1000, new RestartMarkerTask(ignoraoConexaoOff));
    // The single-instance lock is released and the data store flushed before the new process
    // starts, so the new instance does not find the lock held.
    SingleInstanceLock.releaseLock();
    LibraryDataStore.flush();
    File arquivoBB = new File(AppConfig.baseDir, "BelezaSoft.jar");
    if (arquivoBB.exists()) {
      String comando;
      try {
        comando = "\"" + AppConfig.baseDir.getAbsolutePath() + "/lib/bin/javaw.exe\" -jar \"" + arquivoBB.getAbsolutePath() + "\"";
        // Forward slashes become the platform separator; on Windows "/lib/bin/javaw.exe" becomes
        // "\lib\bin\javaw.exe".
        comando = comando.replace("/", System.getProperty("file.separator"));
        Runtime.getRuntime().exec(comando);
      } catch (Exception ex) {
        new FileLogger(AppConfig.baseDir).log("DAO.reiniciaParaTentarRecuperarDeTravamentos -> não conseguiu chamar javaw BelezaSoft.jar");
        ex.printStackTrace();
      }
    } else {
      ProgramLog.log(
          "DAO.reiniciaParaTentarRecuperarDeTravamentos -> Erro ao tentar reiniciar o sistema. BelezaSoft.jar não existe.");
    }
    // The program exits whether or not the relaunch succeeded.
    System.exit(0);
  }

  public static void killProcessesDoPostgres() {
    // Processes are matched by image name only, so pg_ctl, initdb, postgres and the command
    // helpers are killed together.
    CommandRunner.killProcess("initdb.exe");
    CommandRunner.killProcess("pg_ctl.exe");
    CommandRunner.killProcess("postgres.exe");
    CommandRunner.killProcess("cmd.exe");
    CommandRunner.killProcess("NETSTAT.EXE");
  }

  /**
   * The size is divided by 1024 with integer division, so 5,000,000 bytes gives 4882 kb. The query
   * names a fixed database instead of AppConfig.dbName.
   */
  public static int getTamanhoHdBancoEmKb() {
    String query = "select pg_database_size('db_belezasoft')/(1024)";
    ResultSetWrapper rs = null;
    try {
      // buscaQueryThrows is used directly, so a failure here is only logged and returns -1,
      // without the flag files or dialog of query.
      rs = buscaQueryThrows(query, null);
      if (rs != null && rs.next()) {
        return rs.getInt(1);
      }
    } catch (Exception ex) {
      ProgramLog.logException(ex, query);
    } finally {
      if (rs != null) {
        try {
          rs.closeAll();
        } catch (Exception ex) {
          ProgramLog.logException(ex, query);
        }
      }
    }
    return -1;
  }
}
