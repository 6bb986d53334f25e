/*
 * Polls the system clock in an endless loop, first after 10 s and then every 3 s, and compares it
 * with BackgroundTasks.usageMillis. A jump outside the accepted window logs both times and queues
 * a ClockChangedDialog on the Swing event thread. Otherwise, once ten minutes have passed since
 * BackgroundTasks.lastCheckTime, it records the current time and calls
 * ExpirationGate.refreshLicense.
 */
package app;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import logging.ProgramLog;
import uteis.Uteis;

final class ClockChangeMonitor implements Runnable {
    @Override
    public void run() {
        Uteis.sleep(10000L);

        while (true) {
            Uteis.sleep(3000L);

            // Checks are skipped until usageMillis is set and the main frame exists. They are also
            // skipped while backupRunning is true, which ClockChangedDialog sets while its dialog
            // is open so that no second dialog is queued.
            if (BackgroundTasks.usageMillis > 0L && !BackgroundTasks.backupRunning && MainFrame.mainFrame != null) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                // Example: usageMillis at 10:00 with the clock set back to 07:00 gives -10800000,
                // which is below -7200000, so the dialog is queued. A clock 20 hours ahead gives
                // 72000000 and passes.
                long timeDiff = timeInMillis - BackgroundTasks.usageMillis;

                // Accepted range: up to 23 hours ahead or 2 hours behind the reference time
                if (timeDiff > 3600000L * 23 || timeDiff < -3600000 * 2L) {
                    ProgramLog.log("Considerou data Windows errada no confereSeMudouRelogioDoWindows.\ntimeWindows = " + timeInMillis + " (" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeInMillis)) + ")\ntimeInMillisAutoUpdate = " + BackgroundTasks.usageMillis + " (" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(BackgroundTasks.usageMillis)) + ")\nwinMenosCpu = " + timeDiff + "   (winMenosCpu>82800000L || winMenosCpu < -7200000L)");
                    SwingUtilities.invokeLater(new ClockChangedDialog(this));
                } else if (timeInMillis - BackgroundTasks.lastCheckTime > 600000L) {
                    BackgroundTasks.lastCheckTime = timeInMillis;
                    ExpirationGate.refreshLicense();
                }
            }
        }
    }
}
