/*
 * Handles the credits report's print button. It asks AccessControl for permission 4 and returns
 * without printing if that is refused. Otherwise it hands TableHtmlPrinter the report's shared
 * table, the report title, a titled header and the getSummary total line.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class CreditsPrintListener implements ActionListener {
    final CustomerCreditsReport owner;

    CreditsPrintListener(CustomerCreditsReport owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }

        TableHtmlPrinter.printTable(owner.table,
                "Cr\u00e9ditos dos Clientes", new TitledPanel(
                        "Cr\u00e9ditos dos Clientes"), owner.getSummary());
    }
}
