package app.error;

/**
 * Checked exception for a failed service (backup and the like); carries only the given message.
 */
public class ServiceException extends Exception {
    /**
     * The message goes unchanged to Exception, and no cause is kept.
     */
    public ServiceException(String message) {
        super(message);
    }
}
