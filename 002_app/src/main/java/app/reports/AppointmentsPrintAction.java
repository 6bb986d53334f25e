/*
 * Handles the print button of AppointmentsFrame: after a permission check, it sends the frame's
 * current table and its totals table to TableHtmlPrinter with an "Agendamentos" title.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class AppointmentsPrintAction implements ActionListener {

    final AppointmentsFrame frame;

    AppointmentsPrintAction(AppointmentsFrame appointmentsframe) {
        super();
        frame = appointmentsframe;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If hasPermission(4, true) returns false, the handler ends without printing.
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }
        TableHtmlPrinter.printTable(frame.table, "Agendamentos",
                    new TitledPanel("Agendamentos"),
                    frame.table.getTotalsTable());
    }
}
