/*
 * Checked exception with a fixed message saying there is no internet connection.
 */
package app.error;

public class NoInternetException extends Exception {
    public NoInternetException() {
        super("Sem internet");
    }
}
