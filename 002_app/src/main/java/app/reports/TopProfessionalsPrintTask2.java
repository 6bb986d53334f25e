/*
 * Excel menu action for the top professionals report. After permission 45 is granted, it exports
 * the owner's current table with the report title and its totals table as footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class TopProfessionalsPrintTask2 implements Runnable {

    final TopProfessionalsReport2 owner;

    TopProfessionalsPrintTask2(TopProfessionalsReport2 topprofessionalsreport) {
        owner = topprofessionalsreport;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        ExcelExport.exportTableWithFooter(owner.table, "Profissionais que geram mais Lucros (com serviços)", owner.table.getTotalsTable());
    }
}
