/*
 * On click, checks code 54 with AccessControl.hasPermission; if that passes, it prints the owner's
 * paymentsTable through TableHtmlPrinter, with a titled header and the table's totals table.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Evento de clique do botão imprimir: imprime os dados da tabela do relatório.
 */
class PrintCustomerPaymentsListener implements ActionListener {
	
	final CustomerPaymentsReport owner;

	PrintCustomerPaymentsListener(final CustomerPaymentsReport owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// CustomerPaymentsPrintTask checks the same code 54, so printing and Excel export are
		// allowed or refused together.
		if (!accounttype.AccessControl.hasPermission(54, true)) {
			return;
		} else {
			TableHtmlPrinter.printTable(this.owner.paymentsTable, "Recebimentos de Clientes",
					new TitledPanel("Recebimentos de Clientes"), this.owner.paymentsTable.getTotalsTable());
		}
	}

}
