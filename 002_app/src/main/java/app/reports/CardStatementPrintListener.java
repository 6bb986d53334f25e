/*
 * Handles the card statement's Imprimir button. When AccessControl grants permission 54, it prints
 * the owner's current table as HTML titled "Extrato de Cartões", together with its totals table.
 */
package app.reports;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import uteis.TableHtmlPrinter;

class CardStatementPrintListener implements ActionListener {

    final CardStatementReport owner;

    CardStatementPrintListener(CardStatementReport cardstatementreport) {
        owner = cardstatementreport;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!AccessControl.hasPermission(54, true)) {
            return;
        }
        // owner.table is read when the button is clicked, so the print shows whatever the last
        // loadData produced.
        TableHtmlPrinter.printTable(owner.table, "Extrato de Cartões", new TitledPanel("Extrato de Cartões"), owner.table.getTotalsTable());
    }
}
