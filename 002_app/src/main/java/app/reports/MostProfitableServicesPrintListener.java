/*
 * Imprimir button handler for the most profitable services report. Once permission 45 is granted,
 * it prints the owner's current ServiceReportTable as HTML titled "Serviços mais Lucrativos", with
 * its totals table. The table is read from the owner at click time.
 */
package app.reports;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import uteis.TableHtmlPrinter;

class MostProfitableServicesPrintListener implements ActionListener {

    final MostProfitableServicesReport owner;

    MostProfitableServicesPrintListener(MostProfitableServicesReport mostprofitableservicesreport) {
        owner = mostprofitableservicesreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        TableHtmlPrinter.printTable(owner.table, "Serviços mais Lucrativos", new TitledPanel("Serviços mais Lucrativos"), owner.table.getTotalsTable());
    }
}
