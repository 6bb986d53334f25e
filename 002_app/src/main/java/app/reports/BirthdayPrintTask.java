/*
 * Runs when the Excel menu item of BirthdayFrame fires: after a permission check, it exports the
 * frame's table through ExcelExport as "Aniversariantes".
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class BirthdayPrintTask implements Runnable {

    final BirthdayFrame frame;

    BirthdayPrintTask(BirthdayFrame birthdayframe) {
        super();
        frame = birthdayframe;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }
        ExcelExport.exportTable(frame.table, "Aniversariantes");
    }
}
