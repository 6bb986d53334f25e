/*
 * Exports the product table, with its summary as footer, to a spreadsheet titled Produtos, but
 * only while the owner's report action is visible.
 */
package app.reports;

import app.excel.ExcelExport;

class PrintListTask implements Runnable {
  
  final ProductListPanel owner;
  
  PrintListTask(ProductListPanel owner) {
    this.owner = owner;
  }
  
  public void run() {
    if (this.owner.reportAction.isVisible()) {
      ExcelExport.exportTableWithFooter(this.owner.table, "Produtos", this.owner.getSummary());
    }
  }
}
