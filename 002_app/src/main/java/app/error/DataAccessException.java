package app.error;

/**
 * Checked exception for a failed data operation; carries only the given message.
 */
public class DataAccessException extends Exception {
    /**
     * The message goes unchanged to Exception, and no cause is kept.
     */
    public DataAccessException(String message) {
        super(message);
    }
}
