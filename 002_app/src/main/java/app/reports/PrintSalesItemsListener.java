package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Evento de clique do botão imprimir: imprime os dados da tabela do relatório.
 */
class PrintSalesItemsListener implements ActionListener {
	
	final SalesItemsReport owner;

	PrintSalesItemsListener(final SalesItemsReport owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Prints only when hasPermission(31, true) passes.
		if (!accounttype.AccessControl.hasPermission(31, true)) {
			return;
		} else {
			TableHtmlPrinter.printTable(this.owner.salesTable, "Histórico de Itens Vendidos",
					new TitledPanel("Histórico de Itens Vendidos"), this.owner.salesTable.getTotalsTable());
		}
	}
	
}
