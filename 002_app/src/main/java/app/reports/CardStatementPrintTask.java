/*
 * Runnable behind the card statement's Excel menu item. When permission 54 is granted, it exports
 * the owner's current table titled "Extrato de Cartões", with its totals table as footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class CardStatementPrintTask implements Runnable {

    final CardStatementReport owner;

    CardStatementPrintTask(CardStatementReport cardstatementreport) {
        owner = cardstatementreport;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(54, true)) {
            return;
        }
        ExcelExport.exportTableWithFooter(owner.table, "Extrato de Cartões", owner.table.getTotalsTable());
    }
}
