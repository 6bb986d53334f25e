package uteis;

import java.io.IOException;
import java.sql.SQLException;

import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;

/**
 * Tarefa que produz um valor (value) e diz se um resultado vale como sucesso (isValid).
 */
public interface Validator {

    boolean isValid(Object o);

    Object value() throws IOException, ClassNotFoundException, SQLException, DataAccessException,
            CreateDatabaseException, OutdatedVersionException, DeleteDatabaseException;
}
