/*
 * Forwards a new-record click to the owning product list panel's clearResultPanel method.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewRecordListener implements ActionListener {
  
  final ProductListPanel owner;
  
  NewRecordListener(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.clearResultPanel();
  }
}
