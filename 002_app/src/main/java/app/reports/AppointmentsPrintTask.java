/*
 * Runs when the Excel menu item of AppointmentsFrame fires: after a permission check, it exports
 * the frame's table together with its totals table through ExcelExport.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class AppointmentsPrintTask implements Runnable {

    final AppointmentsFrame frame;

    AppointmentsPrintTask(AppointmentsFrame appointmentsframe) {
        super();
        frame = appointmentsframe;
    }

    @Override
    public void run() {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }
        ExcelExport.exportTableWithDetail(frame.table, "Agendamentos", frame.table.getTotalsTable());
    }
}
