/*
 * List selection listener that updates the agenda panel's toolbar on every selection event,
 * adjusting ones included.
 */
package app.schedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionUpdateListener implements ListSelectionListener {
  final AgendaPanel panel;

  SelectionUpdateListener(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void valueChanged(ListSelectionEvent listselectionevent) {
    panel.updateToolbarState();
  }
}
