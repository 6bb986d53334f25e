/*
 * Forwards an edit click to editRecord on the professional list panel, which checks access,
 * permission and the selected row.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfessionalEditListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  ProfessionalEditListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.editRecord();
  }
}
