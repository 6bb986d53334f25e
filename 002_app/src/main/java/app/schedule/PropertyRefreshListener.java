/*
 * Property change listener that refreshes the agenda panel on every property change it receives.
 */
package app.schedule;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyRefreshListener implements PropertyChangeListener {
  final AgendaPanel panel;

  PropertyRefreshListener(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.refresh();
  }
}
