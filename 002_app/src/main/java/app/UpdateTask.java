/*
 * Runnable that calls UpdateChecker.downloadUpdate on whichever thread runs it; the controller is
 * only stored.
 */
package app;

import updateVersion.UpdateChecker;

class UpdateTask implements Runnable {

    final UpdateChecker task;
    final PanelController controller;

    UpdateTask(PanelController controller, UpdateChecker task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        task.downloadUpdate();
    }

}
