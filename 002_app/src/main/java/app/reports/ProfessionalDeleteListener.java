/*
 * Forwards a delete click to deleteRecord on the professional list panel, which checks permission,
 * selection and confirmation.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfessionalDeleteListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  ProfessionalDeleteListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.deleteRecord();
  }
}
