/*
 * Inserts one cep_rua row whose values clause is the given text plus a closing quote and
 * parenthesis; null or blank input is ignored.
 */
package cep.loader;

import app.database.PostgresServer;

public class CepInserter {

  public static void inserirCep(String cep) {

    if (cep == null || cep.trim().equals("")) {
      return;
    }

    PostgresServer.executeUpdate(
      "insert into cep_rua(CD_LOGRADOURO, CD_BAIRRO, DS_LOGRADOURO_NOME, NO_LOGRADOURO_CEP) "
      + "values(" + cep + "')", null
    );
  }

}
