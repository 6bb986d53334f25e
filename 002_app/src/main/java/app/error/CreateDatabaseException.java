/*
 * Checked exception whose message is the caller's text after a fixed prefix.
 */
package app.error;

public class CreateDatabaseException extends Exception {
    public CreateDatabaseException(String errorMessage) {
        super("ExcecaoCreateDatabase: " + errorMessage);
    }
}
