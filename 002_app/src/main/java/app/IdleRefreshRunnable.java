/*
 * On the event thread, re-checks that the agenda tab is still selected before refreshing it,
 * because the selection may have changed since the poll queued this.
 */
package app;

class IdleRefreshRunnable implements Runnable {

    final IdleCheckLoop task;

    IdleRefreshRunnable(IdleCheckLoop task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (MainFrame.tabs.getSelectedComponent() != null && MainFrame.tabs.getSelectedComponent() instanceof app.schedule.AgendaPanel) {
            ((app.schedule.AgendaPanel) MainFrame.tabs.getSelectedComponent()).refresh();
        }
    }

}
