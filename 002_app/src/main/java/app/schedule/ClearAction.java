package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the reservations under the current table selection.
 */
class ClearAction implements ActionListener {
  final AgendaPanel panel;

  ClearAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  /**
   * Runs on every click; the table's onDelete decides whether anything is deleted.
   */
  public void actionPerformed(ActionEvent actionevent) {
    panel.scheduleView.getTable().onDelete();
  }
}
