/*
 * Excel task for the top professionals report. When AccessControl grants permission 45, it exports
 * the table together with its totals table through ExcelExport.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class TopProfessionalsPrintTask implements Runnable {
    final TopProfessionalsReport owner;

    TopProfessionalsPrintTask(TopProfessionalsReport owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        ExcelExport.exportTableWithFooter(owner.table,
                "Profissionais que geram mais Lucros (com produtos)", owner.table.getTotalsTable());
    }
}
