/*
 * Excel menu action for the most profitable services report. After permission 45 is granted, it
 * exports the owner's current table titled "Serviços mais Lucrativos", passing its totals table as
 * footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class MostProfitableServicesPrintTask implements Runnable {

    final MostProfitableServicesReport owner;

    MostProfitableServicesPrintTask(MostProfitableServicesReport mostprofitableservicesreport) {
        owner = mostprofitableservicesreport;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        ExcelExport.exportTableWithFooter(owner.table, "Serviços mais Lucrativos", owner.table.getTotalsTable());
    }
}
