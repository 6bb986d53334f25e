/*
 * Checked exception with a fixed message asking for the newest version to be downloaded.
 */
package app.error;

public class OutdatedVersionException extends Exception {
    public OutdatedVersionException() {
        super("Deve Baixar Versao Mais Atual");
    }
}
