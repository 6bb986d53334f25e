/*
 * Exports the supplier table to Excel titled "Fornecedores", with the "Quantidade: N" summary as
 * footer. It does nothing while the Excel item is hidden, which happens whenever the list is
 * empty.
 */
package app.reports;

import app.excel.ExcelExport;

class SuppliersPrintTask implements Runnable {

    final SuppliersReport owner;

    SuppliersPrintTask(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void run() {
        if (!owner.printAction.isVisible()) {
            return;
        } else {
            ExcelExport.exportTableWithFooter(owner.table, "Fornecedores", owner.getSummary());
            return;
        }
    }
}
