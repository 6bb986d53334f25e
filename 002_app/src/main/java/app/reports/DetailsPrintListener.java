/*
 * Prints the details report's current table as HTML under the title "Detalhes", with its totals
 * table, once permission 45 is granted. The table is read from the owner at click time.
 */
package app.reports;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import uteis.TableHtmlPrinter;

class DetailsPrintListener implements ActionListener {

    final DetailsReport owner;

    DetailsPrintListener(DetailsReport detailsreport) {
        owner = detailsreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        TableHtmlPrinter.printTable(owner.table, "Detalhes", new TitledPanel("Detalhes"), owner.table.getTotalsTable());
    }
}
