/*
 * On click, checks code 45 with AccessControl.hasPermission; if that passes, it prints the owner's
 * grossProfitTable through TableHtmlPrinter, with the report's title and subtitle and the totals
 * table.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Evento de clique do botão imprimir: imprime os dados da tabela do relatório.
 */
class PrintGrossProfitListener implements ActionListener {
	
	final GrossProfitReport owner;

	PrintGrossProfitListener(final GrossProfitReport owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// GrossProfitPrintTask checks the same code 45, so printing and Excel export pass or fail
		// together.
		if (!accounttype.AccessControl.hasPermission(45, true)) {
			return;
		} else {
			TableHtmlPrinter.printTable(this.owner.grossProfitTable, "Lucro Bruto",
					new TitledPanel("Lucro Bruto", "Total de vendas menos custo de produtos e comissões"),
					this.owner.grossProfitTable.getTotalsTable());
		}
	}
	
}
