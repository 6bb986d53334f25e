/*
 * Checked exception that keeps the caller's database error text unchanged as its message.
 */
package app.error;

public class DatabaseException extends Exception {
    public DatabaseException(String errorMessage) {
        super(errorMessage);
    }
}
