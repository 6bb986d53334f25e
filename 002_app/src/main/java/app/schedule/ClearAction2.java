/*
 * Action listener that triggers the reservation table's cut operation in the agenda panel's
 * schedule view.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction2 implements ActionListener {
  final AgendaPanel panel;

  ClearAction2(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {
    panel.scheduleView.getTable().onCut();
  }
}
