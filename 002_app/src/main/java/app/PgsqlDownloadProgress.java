/*
 * Shows the progress of a downloading file in the shared progress bar. It waits for the file to
 * appear and reads the expected size from the download URL. It then reports the percentage every
 * second until the file disappears or the value passes 100.
 */
package app;

import app.ui2.ProgressState;
import uteis.Uteis;

class PgsqlDownloadProgress implements Runnable {

    final java.io.File file;
    final PanelController controller;

    PgsqlDownloadProgress(PanelController controller, java.io.File file) {
        this.controller = controller;
        this.file = file;
    }

    @Override
    public void run() {

        int max;

        while (!file.exists()) {
            Uteis.sleep(2000);
        }

        // Obtém o tamanho do PGSQL
        max = Uteis.getUrlContentLength("http://vendor.example/updater/pgsqls/pgsql-9.3.2-3-windows.zip");
        // Any reported length under 1000 bytes is replaced by the fixed size 20183472.
        if (max < 1000) {
            max = 20183472;
        }

        while (file.exists()) {
            // For example, 10091736 bytes against 20183472 gives 1009173600 / 20183572 = 49.
            int perc = (int) (file.length() * 100 / (max + 100));
            if (perc > 100) {
                break;
            }

            ProgressState.setProgress(perc);
            Uteis.sleep(1000);
        }

        ProgressState.setProgress(100); // total.
        ProgressState.setIndeterminate(true);
    }
}
