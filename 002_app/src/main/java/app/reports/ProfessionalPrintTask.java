/*
 * Spreadsheet export for the professional list that writes the table with its Quantidade summary
 * under the title Profissionais, only while printAction is visible, that is, when rows exist.
 */
package app.reports;

import app.excel.ExcelExport;

class ProfessionalPrintTask implements Runnable {
  
  final ProfessionalListPanel owner;
  
  ProfessionalPrintTask(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void run() {
    if (this.owner.printAction.isVisible()) {
      ExcelExport.exportTableWithFooter(this.owner.table, "Profissionais", this.owner.getSummary());
    }
  }
}
