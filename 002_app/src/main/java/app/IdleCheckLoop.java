/*
 * Polls in the background to refresh the visible agenda when new schedule changes appear. It first
 * resolves BackgroundTasks.activated, but only while the database is idle. The agenda tab must
 * then be selected in a focused frame with no backup running. Only then does it ask
 * ScheduleRepository for new changes and queue a refresh on the event thread.
 */
package app;

import javax.swing.SwingUtilities;

import app.database.PostgresServer;
import app.schedule.AgendaPanel;
import uteis.Uteis;

final class IdleCheckLoop implements Runnable {

    @Override
    public void run() {
        while (true) {

            // Polls every second while activation is unknown or true, and once a minute when it is
            // false.
            Uteis.sleep((BackgroundTasks.activated != null && !BackgroundTasks.activated) ? 60000 : 1000);

            if (BackgroundTasks.activated == null) {
                if (PostgresServer.isOcioso()) {
                    BackgroundTasks.activated = DatabaseUserCheck.beautydateUserExists();
                }
            }

            if (BackgroundTasks.activated != null
                    && BackgroundTasks.activated
                    && !BackgroundTasks.backupRunning
                    && MainFrame.mainFrame != null
                    && MainFrame.mainFrame.isVisible()
                    && MainFrame.mainFrame.getFocusOwner() != null
                    && MainFrame.tabs != null
                    && MainFrame.tabs.getSelectedComponent() != null
                    && MainFrame.tabs.getSelectedComponent() instanceof AgendaPanel) {

                if (PostgresServer.isOcioso()) {
                    // A negative lastRefreshIncrement means there is no baseline yet, so the
                    // current increment is stored before hasNewRefresh is consulted.
                    if (app.schedule.ScheduleRepository.lastRefreshIncrement < 0) {
                        app.schedule.ScheduleRepository.lastRefreshIncrement = app.schedule.ScheduleRepository.getRefreshIncrement();
                    }
                    if (app.schedule.ScheduleRepository.hasNewRefresh()) {
                        SwingUtilities.invokeLater(new IdleRefreshRunnable(this));
                    }
                }
            }
        }
    }
}
