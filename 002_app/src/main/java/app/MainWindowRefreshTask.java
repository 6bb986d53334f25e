/*
 * A Runnable that restarts the main window through MainFrame.restart. It keeps the Updater given
 * to its constructor in owner.
 */
package app;

class MainWindowRefreshTask implements Runnable {
    final Updater owner;

    MainWindowRefreshTask(Updater caller) {
        this.owner = caller;
    }

    @Override
    public void run() {
        MainFrame.restart();
    }
}
