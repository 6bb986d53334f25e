/*
 * Imprimir button handler for the top professionals report. Once permission 45 is granted, it
 * prints the owner's current ProfessionalHoursTable as HTML under the report title, using a title
 * panel of size 18, together with its totals table.
 */
package app.reports;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import uteis.TableHtmlPrinter;

class TopProfessionalsPrintListener2 implements ActionListener {

    final TopProfessionalsReport2 owner;

    TopProfessionalsPrintListener2(TopProfessionalsReport2 topprofessionalsreport) {
        owner = topprofessionalsreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        TableHtmlPrinter.printTable(owner.table, "Profissionais que geram mais Lucros (com serviços)", new TitledPanel("Profissionais que geram mais Lucros (com serviços)", 18), owner.table.getTotalsTable());
    }
}
