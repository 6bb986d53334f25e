/*
 * Adds 60000 ms to BackgroundTasks.usageMillis after each one-minute sleep, advancing it
 * independently of the system clock.
 */
package app;

import uteis.Uteis;

final class UsageTimerLoop implements Runnable {

    @Override
    public void run() {
        while (true) {
            Uteis.sleep(60000);
            BackgroundTasks.usageMillis = (BackgroundTasks.usageMillis + 60000);
        }
    }
}
