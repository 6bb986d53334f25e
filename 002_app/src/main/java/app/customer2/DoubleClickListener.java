/*
 * Closes the picker dialog on the second press of a multi-click and leaves the table's current
 * selection in place for the caller.
 */
package app.customer2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {
  final ProfessionalPickerDialog modal;

  DoubleClickListener(ProfessionalPickerDialog modal) {
    this.modal = modal;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    if (e.getClickCount() > 1) {
      modal.dispose();
    }
  }
}
