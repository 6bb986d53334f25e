/*
 * Print-button handler for the top professionals report. When AccessControl grants permission 45,
 * it prints the report's table with the table's totals table. The header is a TitledPanel built
 * with the title and 18, the same way the report builds its own header.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class TopProfessionalsPrintListener implements ActionListener {
    final TopProfessionalsReport owner;

    TopProfessionalsPrintListener(TopProfessionalsReport owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (!AccessControl.hasPermission(45, true)) {
            return;
        }
        TableHtmlPrinter.printTable(owner.table, "Profissionais que geram mais Lucros (com produtos)",
                new TitledPanel("Profissionais que geram mais Lucros (com produtos)", 18), owner.table
                        .getTotalsTable());

    }
}
