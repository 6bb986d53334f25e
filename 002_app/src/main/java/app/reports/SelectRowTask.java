/*
 * Runs on the event queue after a product list reload to restore the saved sort order, then
 * select, scroll to and focus the row the owner's findRowIndex returns for selectValue.
 */
package app.reports;

import java.util.List;

class SelectRowTask implements Runnable {
  
  final List sortKeys;
  final String selectValue;
  final ProductListPanel owner;
  
  SelectRowTask(ProductListPanel owner, List sortKeys, String selectValue) {
    this.owner = owner;
    this.sortKeys = sortKeys;
    this.selectValue = selectValue;
  }
  
  public void run() {
    // Sort keys are restored before the lookup, so the row index is taken in the restored order.
    if ((this.owner.table != null) && (this.sortKeys != null) && (!this.sortKeys.isEmpty())) {
      this.owner.table.getRowSorter().setSortKeys(this.sortKeys);
    }
    if (this.selectValue != null) {
      int row = this.owner.findRowIndex(this.selectValue);
      this.owner.table.getSelectionModel().setSelectionInterval(row, row);
      // Scrolls to column 1 of the chosen row, with the cell's spacing included in the rectangle.
      this.owner.table.scrollRectToVisible(this.owner.table.getCellRect(row, 1, true));
      this.owner.table.requestFocus();
    }
  }
}
