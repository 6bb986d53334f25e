/*
 * Checked exception saying a database must be created, with a prefix before the caller's message.
 */
package app.error;

public class CreateDatabaseRequiredException extends Exception {
    public CreateDatabaseRequiredException(String errorMessage) {
        super("Precisa de Create Database. ErrorMessage: " + errorMessage);
    }
}
