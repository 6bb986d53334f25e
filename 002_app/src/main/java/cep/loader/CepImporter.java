/*
 * Creates the cep_rua table, prepares the database through PostgresServer, then inserts one row
 * per line of lib/cep/rua.txt under AppConfig.baseDir. Each line goes verbatim into an insert's
 * values clause followed by a closing quote and parenthesis, and the inserts are sent in batches.
 * A database setup failure shows a message, stops the server, releases the instance lock, flushes
 * the library store and exits the process. Resources are closed in finally.
 */
package cep.loader;

import app.AppConfig;

import app.database.PostgresServer;

import app.error.ServiceException2;
import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;

import app.swing.MessageDialogs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import logging.ProgramLog;

import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;

public class CepImporter {

  /**
   * Importa o conteúdo do arquivo de dados dos CEPs (lib/cep/rua.txt) para a
   * tabela cep_rua.
   *
   * Cada linha do arquivo é usada como está na cláusula values do insert.
   */

  public static void importCepFile() {

    String sql = "create table cep_rua ( " +
      " \nCD_LOGRADOURO SERIAL PRIMARY KEY," +
      " \nCD_BAIRRO int," +
      " \nDS_LOGRADOURO_NOME varchar(500)," +
      " \nNO_LOGRADOURO_CEP varchar(8) ) ";

    PostgresServer.executeUpdate(sql, null);



    final File caminhoLocalCep = new File(AppConfig.baseDir, "lib/cep/rua.txt");


    Connection connection = null;
    Statement statement = null;
    FileReader freader = null;
    BufferedReader reader = null;

    try {
      final boolean rebuildIndexes = true;

      PostgresServer.criarBancoECarregarDadosDoUsuario(rebuildIndexes);
      connection = PostgresServer.getConnection();
    } catch (CreateDatabaseException |
      DataAccessException ex
      ) {
      ProgramLog.logException(ex, "Erro no insereCepsBulk().");
      MessageDialogs.showMessage("Não foi possível inserir os CEPs.", "Mensagem", 0);
      PostgresServer.stopServidorPostgres();
      SingleInstanceLock.releaseLock();
      LibraryDataStore.flush();
      System.exit(0);
      return;
    } catch (ServiceException2 ex) {
      ex.printStackTrace();
    }
    try {
      if (connection == null) {
        return;
      }
      try {
        statement = connection.createStatement();
        freader = new FileReader(caminhoLocalCep);
        reader = new BufferedReader(freader);
        String line;
        line = reader.readLine();
        int i = 0;
        while (line != null) {

          // Each line must hold every value up to an opened final quote; for example, 1, 2, 'Rua
          // A', '38411099 completes as '38411099').
          statement.addBatch(
            "insert into cep_rua(CD_LOGRADOURO, CD_BAIRRO, DS_LOGRADOURO_NOME, NO_LOGRADOURO_CEP) values(" + line + "')");
          i++;

          line = reader.readLine();

          // Envia o lote a cada 20000 linhas
          if (i % 20000 == 0) {
            statement.executeBatch();
          }
        }
        statement.executeBatch();
      } catch (Exception ex) {
        // Falhas na leitura ou no insert são ignoradas
      }
    } finally {

      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException e) {
          ProgramLog.logException(e, "Erro ao tentar fechar statement");
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException e) {
          ProgramLog.logException(e, "Erro ao tentar fechar conection do insereCepsBulk");
        }
      }

      if (freader != null) {
        try {
          freader.close();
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
    }
  }

}
