/*
 * Excel menu action for the details report. After permission 45 is granted, it exports the owner's
 * current table titled "Detalhes", with its totals table as footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class DetailsPrintTask implements Runnable {

    final DetailsReport owner;

    DetailsPrintTask(DetailsReport detailsreport) {
        owner = detailsreport;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        ExcelExport.exportTableWithFooter(owner.table, "Detalhes", owner.table.getTotalsTable());
    }
}
