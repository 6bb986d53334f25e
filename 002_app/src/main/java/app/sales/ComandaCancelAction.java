/*
 * Cancels the selected order after a permission check, two blocking checks and a confirmation. The
 * deletion runs as a ComandaDeleteTask through PostgresServer.executeBooleanOperation, and only a
 * true result clears the order and reloads the panel.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import accounttype.AccessControl;
import app.MainFrame;
import app.database.PostgresServer;
import uteis.BooleanSource;

class ComandaCancelAction implements ActionListener {
	final SalesPanel salesPanel;

	ComandaCancelAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		// Without permission 28, nothing else in this action runs.
		if (!AccessControl.hasPermission(28, true)) {
			return;
		}
		AgendaItem order = salesPanel.getSelectedOrder();
		if (order != null) {
			Sale sale = order.getAppointment();
			if (sale != null) {
				// Two kinds of sale are refused with a message before any confirmation is asked:
				// one tied to other sales through shared cheques, and one with a pending
				// commission.
				if (SaleRepository.hasRelatedSales(sale.getId())) {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,
							"Não é possível cancelar esta comanda, pois ela foi paga com cheques\n"
									+ "vinculados também a outras vendas. Isto acontece, por exemplo, quando\n"
									+ "se paga uma dívida juntamente com a comanda usando cheques.\n\n"
									+ "Caso deseje, você poderá substituir os cheques por outras formas\n"
									+ "de pagamento através do menu: Caixa -> Negociar Cheque.",
							"Mensagem", 1);
					return;
				}

				if (SaleRepository.hasPendingCommission(sale.getId())) {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,
							"Não é possível cancelar esta comanda, pois ela foi paga com cartões\n"
									+ "vinculados também a outras vendas. Isto acontece, por exemplo, quando\n"
									+ "se paga uma dívida juntamente com a comanda usando cartões.",
							"Mensagem", 1);
					return;
				}

				// Option type 0 is YES_NO and message type 1 is INFORMATION. Any answer other than
				// Yes (0), including closing the dialog, aborts the cancel.
				if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja cancelar esta comanda?",
						"Mensagem", 0, 1) != 0) {
					return;
				}

				// A closed sale passes every earlier check but never reaches the delete task; only
				// open sales are deleted.
				if (!sale.isClosed()) {
					BooleanSource task = new ComandaDeleteTask(this, sale);

					if (PostgresServer.executeBooleanOperation(true, task)) {
						salesPanel.clearOrder();
						salesPanel.reload();
					}
				}
			}
		}
	}
}
