/*
 * Checked exception for a failed download, optionally adding the file name after its fixed
 * message.
 */
package app.error;

public class DownloadException extends Exception {
    public DownloadException(String fileName) {
        super("Falhou ao baixar arquivo. " + fileName);
    }

    public DownloadException() {
        super("Falhou ao baixar arquivo.");
    }
}
