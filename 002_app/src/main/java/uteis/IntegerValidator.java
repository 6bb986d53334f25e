/*
 * Adapts an int computation to Validator. value() boxes the result of computeValue() into an
 * Integer, and isValid accepts it when it is zero or more. A subclass therefore signals failure by
 * returning a negative number, such as -1.
 */
package uteis;

import app.error.CreateDatabaseException;
import app.error.DataAccessException;
import app.error.DeleteDatabaseException;
import app.error.OutdatedVersionException;

/**
 * Validator de valor inteiro: basta implementar computeValue(). Um valor negativo indica falha.
 */
public abstract class IntegerValidator implements Validator {

    public abstract int computeValue() throws DataAccessException, CreateDatabaseException,
            OutdatedVersionException, DeleteDatabaseException;

    @Override
    public Object value() throws DataAccessException, CreateDatabaseException,
            OutdatedVersionException, DeleteDatabaseException {
        return computeValue();
    }

    @Override
    public boolean isValid(Object o) {
        // The cast expects the object that value() produced. Null counts as invalid.
        return o != null && ((Integer) o) >= 0;
    }
}
