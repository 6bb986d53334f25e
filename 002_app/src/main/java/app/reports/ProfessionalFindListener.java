/*
 * Opens the find dialog of the professional list panel's table; updateButtons shows this button
 * only when the table has rows.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfessionalFindListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  ProfessionalFindListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.table.showFindDialog();
  }
}
