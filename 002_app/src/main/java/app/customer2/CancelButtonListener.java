/*
 * Cancel handler for ProfessionalPickerDialog: clears the table selection before disposing, so a
 * caller reading the selection afterwards finds none.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
  final ProfessionalPickerDialog modal;

  CancelButtonListener(ProfessionalPickerDialog modal) {
    this.modal = modal;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    modal.table.getTable().getSelectionModel().clearSelection();
    modal.dispose();
  }
}
