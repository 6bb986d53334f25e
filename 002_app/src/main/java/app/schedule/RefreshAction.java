/*
 * Action listener that triggers the reservation table's paste operation in the agenda panel's
 * schedule view.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {
  final AgendaPanel panel;

  RefreshAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {
    panel.scheduleView.getTable().onPaste();
  }
}
