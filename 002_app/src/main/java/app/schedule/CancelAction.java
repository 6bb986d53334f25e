/*
 * Action listener that runs the agenda panel's findReservation routine when fired.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {
  final AgendaPanel panel;

  CancelAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {
    panel.findReservation();
  }
}
