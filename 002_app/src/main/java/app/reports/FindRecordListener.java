/*
 * Opens the find dialog of the owning product list panel's table when the button is clicked.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindRecordListener implements ActionListener {
  
  final ProductListPanel owner;
  
  FindRecordListener(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.owner.table.showFindDialog();
  }
}
