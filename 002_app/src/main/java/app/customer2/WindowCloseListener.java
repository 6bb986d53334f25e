/*
 * On window close, clears the picker's table selection so that closing acts like Cancel; the
 * dialog's DISPOSE_ON_CLOSE setting does the disposal.
 */
package app.customer2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
  final ProfessionalPickerDialog modal;

  WindowCloseListener(ProfessionalPickerDialog modal) {
    this.modal = modal;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    modal.table.getTable().getSelectionModel().clearSelection();
  }
}
