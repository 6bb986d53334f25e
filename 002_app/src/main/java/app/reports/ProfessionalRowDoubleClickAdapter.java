/*
 * Opens the edit flow for the selected professional on a double click; editRecord still applies
 * its access and permission checks.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProfessionalRowDoubleClickAdapter extends MouseAdapter {
  
  final ProfessionalListPanel owner;
  
  ProfessionalRowDoubleClickAdapter(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      this.owner.editRecord();
    }
  }
}
