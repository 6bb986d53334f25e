/*
 * Reopens the closed sale selected in the sales panel. It first checks access and permission 29,
 * then four sale checks: commission, credits, paid debts and cheques. If any check blocks the
 * reopen, a message is shown and the action stops. Otherwise the user is asked to confirm, and
 * SaleRepository.reopenSale is asked for a new sale id. A positive id refreshes both order lists
 * and moves focus to the open orders; any other result shows an error.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import accounttype.AccessControl;
import app.MainFrame;
import app.cheque.ChequeDao;
import app.payment.CreditQueries;
import app.payment.PaymentDao;
import commission.CommissionDao;

class ReopenSaleAction implements ActionListener {
	final SalesPanel panel;
	
	ReopenSaleAction(SalesPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.checkAccess(true)) {
			return;
		}
		
		if (!AccessControl.hasPermission(29, true)) {
			return;
		}
		
		AgendaItem ag = panel.getSelectedOrder();
		
		int saleId = ag.getId();

		// Each guard shows its own message and returns before the confirmation dialog, so nothing
		// is written to the database when one of them blocks the reopen.
		if (CommissionDao.hasPendingCommission(saleId)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Esta venda não pode ser reaberta,\npois já houve pagamento de comissão.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if (CreditQueries.canRefund(saleId)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Esta venda não pode ser reaberta, pois\nhouve consumo nos créditos deixados ou\nnovo pagamento realizado pelo cliente.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if (PaymentDao.hasReturnedDebts(saleId)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Esta venda não pode ser reaberta, pois\njá teve alguma dívida paga.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if (ChequeDao.hasPendingCheques(saleId)) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Esta venda não pode ser reaberta, pois\nteve algum cheque que saiu do sistema.\nEx: vale ou sangria utilizando cheque.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		String s = "<html>&nbsp; Você está prestes a reabrir a comanda e os dados da venda poderão ser alterados.<br>"
				+ "<br>"
				+ "&nbsp; Você deve usar esta opção caso deseje corrigir algum erro, com o qual a comanda<br>"
				+ "&nbsp; tenha sido fechada, ou caso deseje cancelar a venda.<br>"
				+ "<br>"
				+ "&nbsp; <font size=2 color=#656565>Obs.: A operação de reabertura será registrada como histórico,<br>"
				+ "&nbsp; assim como os dados da venda anteriores à operação.</font><br>"
				+ "<br>"
				+ "&nbsp; Deseja realmente reabrir a comanda?</html>";
		
		// showConfirmDialog returns 0 only for Yes; choosing No or closing the dialog both leave
		// the method.
		if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, s, "Reabrir comanda", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != 0) {
			return;
		}
		
		int newSaleId = SaleRepository.reopenSale(saleId);
		if (newSaleId > 0) {
			// The closed list is refreshed with null, while the open list is given an AgendaItem
			// carrying the new sale id.
			panel.refreshClosedList(null);
			panel.refreshOpenList(new AgendaItem(newSaleId));
			panel.updateLayout();
			panel.openOrdersList.requestFocus();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível reabrir a venda.", "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
}
