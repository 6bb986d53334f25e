package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Evento de clique do botão imprimir: imprime os dados da tabela do relatório.
 */
class PrintSalesListener implements ActionListener {
	
	final SalesReport owner;

	PrintSalesListener(final SalesReport owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// Prints only when hasPermission(31, true) passes.
		if (!accounttype.AccessControl.hasPermission(31, true)) {
			return;
		} else {
			TableHtmlPrinter.printTable(this.owner.salesTable, "Histórico de Vendas",
					new TitledPanel("Histórico de Vendas"), this.owner.salesTable.getTotalsTable());
		}
	}

}
