/*
 * Runnable that restarts the main frame through MainFrame.restart(); the controller is only
 * stored.
 */
package app;

class ScreenRefreshTask implements Runnable {

    final PanelController controller;

    ScreenRefreshTask(PanelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MainFrame.restart();
    }
}
