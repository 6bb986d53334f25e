/*
 * Polls the update being downloaded once a second and publishes its size as a percentage through
 * ProgressState. It waits for the temporary file to appear and uses the remote content length as
 * the total. It stops once the file is gone or the percentage passes 100, then leaves the bar
 * indeterminate.
 */
package updateVersion;

import app.AppConfig;
import app.ui2.ProgressState;

import java.io.File;

import uteis.Uteis;
import web.HttpUtils;

class DownloadProgressTask implements Runnable {

    final UpdateChecker checker;

    DownloadProgressTask(UpdateChecker containing) {
        checker = containing;
    }

    @Override
    public void run() {
        File tempFile = new File(AppConfig.baseDir, "BelezaSoft-Update-Jar-2");
        while (!tempFile.exists()) {
            Uteis.sleep(1000);
        }

        int totalSize = Uteis.getUrlContentLength(HttpUtils.hostUrl(AppConfig.updateBaseUrl + "/BelezaSoft-Update-Jar"));
        if (totalSize < 1000) {
            totalSize = 5000000;
        }

        while (tempFile.exists()) {
            // Example: 2500050 bytes of 5000000 gives 250005000 / 5000100, which truncates to 49.
            int progress = (int) ((tempFile.length() * 100L) / (totalSize + 100));
            if (progress > 100) {
                break;
            }
            ProgressState.setProgress(progress);
            Uteis.sleep(1000);
        }

        ProgressState.setProgress(100);
        ProgressState.setIndeterminate(true);
    }
}
