/*
 * Starts editing on the owning product list panel when a table row is double-clicked; single
 * clicks are ignored.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListRowDoubleClickAdapter extends MouseAdapter {
  
  final ProductListPanel owner;
  
  ListRowDoubleClickAdapter(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      this.owner.edit();
    }
  }
}
