/*
 * Every five minutes, checks whether the daily tasks are due and hands them to the Swing event
 * thread.
 */
package app;

import java.util.Calendar;

import javax.swing.SwingUtilities;

import app.database.PostgresServer;
import uteis.Uteis;

final class DailyBackupLoop implements Runnable {

    @Override
    public void run() {
        while (true) {

            Uteis.sleep(300000);

            // Runs only when no backup is flagged, the main frame is visible and focused, more
            // than 24 hours (86400000 ms) have passed and the server is idle. The flag and
            // timestamp are set before invokeLater.
            if (!BackgroundTasks.backupRunning
                    && MainFrame.mainFrame != null && MainFrame.mainFrame.isVisible()
                    && MainFrame.mainFrame.getFocusOwner() != null
                    && Calendar.getInstance().getTimeInMillis() - BackgroundTasks.lastDailyCheck > 86400000
                    && PostgresServer.isOcioso()) {

                BackgroundTasks.backupRunning = true;
                BackgroundTasks.lastDailyCheck = Calendar.getInstance().getTimeInMillis();
                SwingUtilities.invokeLater(new DailyTasksRunnable(this));
            }
        }
    }

}
