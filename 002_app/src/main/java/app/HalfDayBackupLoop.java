/*
 * Every five minutes, decides whether the half-day task is due and runs LongRunningMonitorTask
 * through the task overlay.
 */
package app;

import java.util.Calendar;

import app.database.PostgresServer;
import uteis.Uteis;

final class HalfDayBackupLoop implements Runnable {

    @Override
    public void run() {
        while (true) {

            Uteis.sleep(300000);

            // The task is due when no backup is flagged and the frame is visible with a focused
            // component. More than 12 hours (43200000 ms) must also have passed since
            // lastMonthlyCheck, and the server must be idle.
            if (!BackgroundTasks.backupRunning && MainFrame.mainFrame != null && MainFrame.mainFrame.isVisible() && MainFrame.mainFrame.getFocusOwner() != null // Se tem algum componente focado.
                    && (Calendar.getInstance().getTimeInMillis() - BackgroundTasks.lastMonthlyCheck) > 43200000 && PostgresServer.isOcioso()) {

                BackgroundTasks.backupRunning = true;
                BackgroundTasks.lastMonthlyCheck = Calendar.getInstance().getTimeInMillis();
                app.ui2.TaskOverlay.showTask(MainFrame.mainFrame, new LongRunningMonitorTask(this));
            }
        }

    }
}
