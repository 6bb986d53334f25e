/*
 * A Runnable whose only work is PlanManager.loadStoredSerial, so the code that starts it decides
 * which thread does the loading.
 */
package app;

import app.license.PlanManager;

final class FlushTask implements Runnable {
    @Override
    public void run() {
        PlanManager.loadStoredSerial();
    }
}
