/*
 * Runnable behind the credits report's Excel menu item. It makes the same permission 4 check, then
 * exports the shared table through ExcelExport with getSummary as footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class CreditsPrintTask implements Runnable {
    final CustomerCreditsReport owner;

    CreditsPrintTask(CustomerCreditsReport owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }

        ExcelExport.exportTableWithFooter(owner.table,
                "Cr\u00e9ditos dos Clientes", owner.getSummary());
    }
}
