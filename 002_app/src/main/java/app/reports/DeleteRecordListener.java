/*
 * Button handler that forwards a delete click to the owning product list panel's delete method.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteRecordListener implements ActionListener {
  
  final ProductListPanel owner;
  
  DeleteRecordListener(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.delete();
  }
}
