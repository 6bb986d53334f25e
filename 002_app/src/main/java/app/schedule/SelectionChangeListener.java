/*
 * List selection listener that updates the agenda panel's toolbar on every selection event,
 * including events fired while the selection is still adjusting.
 */
package app.schedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
  final AgendaPanel panel;

  SelectionChangeListener(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void valueChanged(ListSelectionEvent l) {
    panel.updateToolbarState();
  }
}
