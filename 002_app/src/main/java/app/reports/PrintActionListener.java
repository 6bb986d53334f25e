/*
 * Print button handler that calls prepareUpdate on the professional list panel, which prints only
 * while the print button is visible.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  PrintActionListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.prepareUpdate();
  }
}
