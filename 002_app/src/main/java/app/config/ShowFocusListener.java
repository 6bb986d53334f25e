/*
 * Focuses the salon name field and moves its caret to the start every time the SalonInfoPanel is
 * shown.
 */
package app.config;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowFocusListener
  extends ComponentAdapter
{
  final SalonInfoPanel salonPanel;

  ShowFocusListener(SalonInfoPanel panel) {
    this.salonPanel = panel;
  }
  
  @Override
  public void componentShown(ComponentEvent arg0) {
    this.salonPanel.nameField.requestFocus();
    this.salonPanel.nameField.setCaretPosition(0);
  }
}
