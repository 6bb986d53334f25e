/*
 * Runs on the event queue after a reload to restore the previous sort order, then select, scroll
 * to and focus the row whose column 0 text equals selectValue.
 */
package app.reports;

import java.util.List;

class ProfessionalSelectRowTask implements Runnable {
  
  final List sortKeys;
  final String selectValue;
  final ProfessionalListPanel owner;
  
  ProfessionalSelectRowTask(ProfessionalListPanel owner, List sortKeys, String selectValue) {
    this.owner = owner;
    this.sortKeys = sortKeys;
    this.selectValue = selectValue;
  }
  
  public void run() {
    // Sort keys are restored before the lookup, because findRowIndex returns a view index that
    // depends on the current sort.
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
