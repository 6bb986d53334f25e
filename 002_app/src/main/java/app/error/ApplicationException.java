/*
 * Checked exception whose message is exactly the text the caller passes.
 */
package app.error;

public class ApplicationException extends Exception {
	public ApplicationException(String message) {
		super(message);
	}
}
