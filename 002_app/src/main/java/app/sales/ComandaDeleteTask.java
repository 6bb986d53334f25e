/*
 * Deletes a sale and its dependent rows in a fixed order: credits, tips, payments, then the sale
 * itself. The first failure shows a message and returns false, so the remaining steps are skipped.
 */
package app.sales;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.payment.CreditQueries;
import app.payment.PaymentDao;
import app.payment.TipDao;
import uteis.BooleanSource;

class ComandaDeleteTask extends BooleanSource {
	final Sale venda;
	final ComandaCancelAction outer;

	ComandaDeleteTask(ComandaCancelAction outer, Sale venda) {
		this.outer = outer;
		this.venda = venda;
	}

	public boolean evaluate() {
		// The dependent deletes accept any count of zero or more, so a sale with no credits, tips
		// or payments still passes. The sale delete itself must remove at least one row.
		if (CreditQueries.deleteCredits(this.venda.getId()) < 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Não foi possível excluir os créditos da venda, para poder cancelá-la.", "Mensagem", 1);
			return false;
		}
		if (TipDao.deleteTipsBySale(this.venda.getId()) < 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Não foi possível excluir as gorjetas da venda, para poder cancelá-la.", "Mensagem", 1);
			return false;
		}
		if (PaymentDao.deletePaymentsByVenda(this.venda.getId()) < 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Não foi possível excluir os pagamentos da venda, para poder cancelá-la.", "Mensagem", 1);
			return false;
		}
		if (SaleRepository.deleteSale(this.venda.getId()) <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir a venda.", "Mensagem", 1);
			return false;
		}

		// After success, the open list is rebuilt with nothing preselected.
		this.outer.salesPanel.refreshOpenList((AgendaItem) null);
		return true;
	}
}
