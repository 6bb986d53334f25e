/*
 * Forwards an edit button click to the owning product list panel's edit method.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditRecordListener implements ActionListener {
  
  final ProductListPanel owner;
  
  EditRecordListener(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.edit();
  }
}
