/*
 * Prints the current report as HTML under a fresh "Fluxo de Caixa" title panel, with getSummary as
 * its footer, choosing the flat or tree printer by the table's type. Nothing is printed when the
 * AccessControl permission check fails or when no table exists.
 */
package app.cashflow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;
import uteis.TreeTableHtmlPrinter;

class PrintActionListener extends Object implements ActionListener {
    final CashFlowReport2 report;

    PrintActionListener(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean isAdmin= AccessControl.hasPermission(54,true);
		if (!isAdmin)
		 	return;	
		
		if(report.table instanceof ReportTable)
			TableHtmlPrinter.printTable((ReportTable)report.table, "Fluxo de Caixa", new TitledPanel("Fluxo de Caixa"),report.getSummary());
		else if(report.table instanceof TreeReport)
			TreeTableHtmlPrinter.printTable((TreeReport)report.table, "Fluxo de Caixa", new TitledPanel("Fluxo de Caixa"),report.getSummary());
	}
}
