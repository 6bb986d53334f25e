package app;

class IdleRefreshRunnable implements Runnable {

    final IdleCheckLoop task;

    IdleRefreshRunnable(IdleCheckLoop task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Checks the selected tab again on the event thread, because the tab may have changed
        // since the request was queued.
        if (MainWindow.tabs.getSelectedComponent() != null && MainWindow.tabs.getSelectedComponent() instanceof schedule.AgendaPanel) {
            ((schedule.AgendaPanel) MainWindow.tabs.getSelectedComponent()).refresh();
        }
    }

}
