/*
 * Reacts to a change in the service field of a booking dialog, but only when the dialog has a
 * single selected row and option flag 44 is on. It looks up the catalog item by the field's text,
 * stores its duration in shiftMinutes, and extends the agenda selection from the first selected
 * row to the row holding the service's end. If no item matches, the selection collapses to the
 * first row and shiftMinutes becomes -1.
 */
package app.schedule;

import app.MainFrame;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.database.VariableStore;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.util.Calendar;

import javax.swing.JOptionPane;

class DurationChangeListener implements PropertyChangeListener {

    final BookingDialog panel;

    DurationChangeListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (!panel.singleSelection) {
            return;
        }
        if (!VariableStore.isOptionFlag44()) {
            return;
        }
        CatalogItem catalogItem = CatalogDao.findByFormattedName(true, panel.serviceField.getTextField().getText());
        if (catalogItem == null) {
            //limpar seleção 
            panel.agenda.getSelectionModel().setSelectionInterval(panel.selectedRows[0], panel.selectedRows[0]);
            panel.shiftMinutes = -1;
            return;
        }
        panel.shiftMinutes = catalogItem.getDuration();
        Time timeAt = panel.agenda.getReservationModel().startTimeAt(panel.selectedRows[0]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeAt);
        // For example, a start of 09:00 and a duration of 30 adds 1799 seconds, giving 09:29:59,
        // so the lookup targets the service's last second rather than 09:30.
        calendar.add(Calendar.SECOND, panel.shiftMinutes * 60 - 1); //horário final do serviço, menos um segundo
        timeAt.setTime(calendar.getTimeInMillis());
        int rowFor = panel.agenda.getReservationModel().indexOfTime(timeAt);
        // A negative index means the end falls past the agenda's last row; the user is informed
        // and the selection is clamped to the last row.
        if (rowFor < 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O serviço selecionado tem uma duração que ultrapassa o horário máximo da agenda.\n"
                    + "Se você prosseguir com o agendamento, o profissional terá que fazer hora extra.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            rowFor = panel.agenda.getReservationModel().getRowCount() - 1;
        }
        panel.agenda.getSelectionModel().setSelectionInterval(panel.selectedRows[0], rowFor);
        // selectedRows is re-read so that the refresh sees the extended range.
        panel.selectedRows = panel.agenda.getSelectedRows();
        panel.refresh();
    }

}
