/*
 * Runnable that calls MainFrame.restart, so a restart can be handed over as a task.
 */
package app.backup;

import app.MainFrame;

final class ReloadRunnable implements Runnable {

    @Override
    public void run(){
        MainFrame.restart();
    }
}
