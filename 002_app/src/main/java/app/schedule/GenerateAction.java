/*
 * Action listener that triggers the reservation table's copy operation in the agenda panel's
 * schedule view.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenerateAction implements ActionListener {
  final AgendaPanel panel;

  GenerateAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {
    panel.scheduleView.getTable().onCopy();
  }
}
