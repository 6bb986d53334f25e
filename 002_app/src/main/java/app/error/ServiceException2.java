/*
 * Checked exception that uses the caller's text unchanged as its message.
 */
package app.error;

public class ServiceException2 extends Exception {
	public ServiceException2(String mensagem) {
        super(mensagem);
    }
}
