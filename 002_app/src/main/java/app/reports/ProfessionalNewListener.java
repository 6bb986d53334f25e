/*
 * Forwards a New click to clearResultPanel on the professional list panel, which opens a
 * ChoiceDialog and reloads when an id comes back.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfessionalNewListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  ProfessionalNewListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.clearResultPanel();
  }
}
