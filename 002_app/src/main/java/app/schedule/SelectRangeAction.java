/*
 * Handles a change of the time interval combo: it saves the new interval, refreshes the agenda
 * panel, and reselects the same period in the new rows. The start time of the first selected row
 * and the end time of the last are read before the refresh, because the row indices stand for
 * different times afterwards.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;

import app.database.VariableStore;

class SelectRangeAction implements ActionListener {
  final AgendaPanel panel;

  SelectRangeAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent e) {
    ReservationTable table = panel.scheduleView.getTable();
    ScheduleTableModel ajtablemodel = table.getReservationModel();
    int rows[] = table.getSelectedRows();
    int col = table.getSelectedColumn();
    Time timeInicio = null;
    Time timeFim = null;
    if (rows.length > 0 && col >= 0) {
      timeInicio = ajtablemodel.startTimeAt(rows[0]);
      timeFim = ajtablemodel.endTimeAt(rows[rows.length - 1]);
    }
    VariableStore.setStoredText("" + panel.intervalCombo.getSelectedItem());
    panel.refresh();
    if (timeInicio != null && timeFim != null) {
      // indexRange maps the saved times onto row indices of the refreshed model; a null result
      // leaves the selection as the refresh left it.
      int ai[] = ajtablemodel.indexRange(timeInicio, timeFim);
      if (ai != null) {
        // The selection runs from the last index as anchor to the first as lead, in the column
        // that was selected before the refresh.
        table.getSelectionModel().setSelectionInterval(ai[ai.length - 1], ai[0]);
        table.getColumnModel().getSelectionModel().setSelectionInterval(col, col);
        panel.scheduleView.getTable().refreshLater();
        panel.scheduleView.getTable().requestFocus();
        table.setCopiedRows(ai);
        table.setDragRow(table.getAnchorModelColumn());
      }
    }
  }
}
