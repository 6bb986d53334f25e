/*
 * Starts the background tasks first and then builds the main window, passing both the debug flag
 * given at construction.
 */
package app;

final class ApplyAndReloadTask implements Runnable {
    final boolean debugMode;

    ApplyAndReloadTask(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public void run() {
        BackgroundTasks.startBackgroundTasks(this.debugMode);
        MainFrame.buildMainWindow(this.debugMode);
    }
}
