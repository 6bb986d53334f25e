/*
 * On the event thread, calls the BufferManager, ExpirationGate, PlanManager and NetworkClock steps
 * in order. It then clears the busy flag that DailyBackupLoop set.
 */
package app;

import buffer.BufferManager;
import app.license.PlanManager;
import uteis.NetworkClock;

class DailyTasksRunnable implements Runnable {

    final DailyBackupLoop task;

    DailyTasksRunnable(DailyBackupLoop task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (MainFrame.mainFrame != null && MainFrame.mainFrame.isVisible()) {

            BufferManager.decrementResta();
            BufferManager.purgeEmpty();

            ExpirationGate.checkVersion(MainFrame.mainFrame);
            PlanManager.loadStoredSerial();

            NetworkClock.refreshDate();

            BackgroundTasks.backupRunning = false;
        }
    }

}
