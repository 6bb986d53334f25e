/*
 * List selection listener that refreshes the agenda panel and hides all open ToolTipVini tooltips
 * once a selection change has finished adjusting.
 */
package app.schedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class SelectionRefreshListener implements ListSelectionListener {
  final AgendaPanel panel;

  SelectionRefreshListener(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void valueChanged(ListSelectionEvent listselectionevent) {
    // Events fired while the selection is still adjusting are skipped, so the panel refreshes once
    // per finished change.
    if (!listselectionevent.getValueIsAdjusting()) {
      panel.refresh();
      ToolTipVini.hideAll();
    }
  }
}
