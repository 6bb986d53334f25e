package app.error;

/**
 * Checked exception for database updates that could not be applied.
 */
public class UpdateException extends Exception {
    /**
     * The message goes unchanged to Exception, and no cause is kept.
     */
    public UpdateException(String message) {
        super(message);
    }
}
