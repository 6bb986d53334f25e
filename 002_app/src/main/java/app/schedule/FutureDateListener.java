/*
 * Applies each date picked in the calendar to the agenda panel, then shows an informational notice
 * when that date is one year or more after the current moment.
 */
package app.schedule;

import app.MainFrame;
import calendar.DateSelectionEvent;
import calendar.DateSelectionListener;
import java.util.Calendar;

import javax.swing.JOptionPane;

class FutureDateListener implements DateSelectionListener {

    final AgendaPanel owner;

    FutureDateListener(AgendaPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(DateSelectionEvent e) {
        // The date is applied before the check, so the agenda switches even when the notice
        // appears.
        owner.setDate(e.getDate());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        // Because the test is >= 0, a date exactly one year from now also triggers the notice.
        if (e.getDate().compareTo(calendar.getTime()) >= 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, " Você está acessando uma data distante de hoje.\n (Um ano ou mais no futuro).", "Informação", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
