/*
 * Brings the date-bound tabs up to today: the agenda is moved to the current date and the birthday
 * tab range is reset to today. It is meant to run on the Swing event thread, where RefreshTask
 * queues it.
 */
package app;

import app.reports.BirthdayFrame;
import app.schedule.AgendaPanel;
import uteis.Uteis;

import java.util.Calendar;

class RefreshTabsTask implements Runnable
{
    final RefreshTask outer;

    RefreshTabsTask(RefreshTask outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        // Tabs are found by title, so a closed tab gives index -1 and is skipped. Each cast relies
        // on buildMainWindow adding that title with that panel type.
        int agendaIndex = MainFrame.tabs.indexOfTab("Agenda");
        if (agendaIndex >= 0)
        {
            ((AgendaPanel) MainFrame.tabs.getComponentAt(agendaIndex)).setCurrentDate();
        }
        int birthdayIndex = MainFrame.tabs.indexOfTab("Aniv. Hoje");
        if (birthdayIndex >= 0)
        {
            Calendar today = Calendar.getInstance();
            Uteis.setStartOfDay(today);
            ((BirthdayFrame) MainFrame.tabs.getComponentAt(birthdayIndex)).setRange(today.getTime(), today.getTime());
        }
    }
}
