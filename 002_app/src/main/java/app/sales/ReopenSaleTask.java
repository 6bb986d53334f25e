/*
 * Copies a closed sale into a new sale record and then voids the old one, reporting success
 * through evaluate. It inserts the new sale from original, registers it as open under the
 * replacement's client name and copies every item. For each parent payment it copies the parent,
 * its payments, its active tips and any positive credit. It then cancels the old sale's credits
 * and tips, marks the sale cancelled by reopen, annuls its parent payments and annuls its cheques.
 * A failing step returns false at once, without undoing the steps already done.
 */
package app.sales;

import java.util.Iterator;
import java.util.Vector;

import app.MainFrame;
import app.cheque.ChequeDao;
import app.database.PostgresServer;
import app.payment.AmountEntry;
import app.payment.CreditQueries;
import app.payment.ParentPayment;
import app.payment.Payment2;
import app.payment.PaymentDao;
import app.payment.TipDao;
import uteis.BooleanSource;
import uteis.Money;

final class ReopenSaleTask extends BooleanSource {
	final Sale original;
	final Sale replacement;
	final int saleId;
	
	ReopenSaleTask(Sale original, Sale replacement, int saleId) {
		super();
		this.original = original;
		this.replacement = replacement;
		this.saleId = saleId;
	}
	
	@Override
	public boolean evaluate() {
		int newSaleId = SaleRepository.insertSaleRecord(original);
		
		if (newSaleId <= 0) {
			return false;
		}

		if (OpenSaleCustomerDao.insertOpenSale(newSaleId, replacement.getClientName()) <= 0) {
			return false;
		}

		Vector v = SaleRepository.listItemsWithDetails(saleId);

		for (int i = 0; i < v.size(); i++) {
			SaleItem item = (SaleItem) v.get(i);
			// Each loaded item is re-pointed to the new sale id in place before it is inserted.
			item.setSaleId(newSaleId);

			if (SaleRepository.insertItem(item) <= 0) {
				return false;
			}
		}
		
		Iterator parentsIt = PaymentDao.listParentsByVenda(saleId).iterator();
		
		while (parentsIt.hasNext()) {
			ParentPayment pb = (ParentPayment) parentsIt.next();

			// The old parent id is saved first because the payments, tips and credit below are
			// still looked up by it.
			int parentId = pb.getId();
			// An id of -1, cleared debt and cheque flags and a cheque id of -1 make the copy a
			// fresh parent.
			pb.setId(-1);
			pb.setSaleId(newSaleId);
			pb.setChequeReturnedPaid(false);
			pb.setSameCashierDebt(false);
			pb.setDebtPaid(false);
			pb.setChequeId(-1);

			int newParentId = PaymentDao.insertParent(pb);

			if (newParentId == -1) {
				return false;
			}

			Vector payments = PaymentDao.listByParent(parentId, false);
			
			for (Iterator pIt = payments.iterator(); pIt.hasNext();) {
				Payment2 p = (Payment2) pIt.next();

				p.setId(-1);
				p.setParentPaymentId(newParentId);
				p.setSaleId(newSaleId);

				int newPaymentId = PaymentDao.insertPayment(p);

				if (newPaymentId == -1) {
					return false;
				}
			}

			for (Iterator tIt = TipDao.findActiveTipsByPayment(parentId).iterator(); tIt.hasNext();) {
				AmountEntry tip = (AmountEntry) tIt.next();
				
				int newTipId = TipDao.insertTip(replacement.getClientId(), tip.getId(), newParentId, replacement.getCashRegisterId(), tip.getAmount());
				if (newTipId < 0) {
					return false;
				}
			}

			// A positive credit is written as a pair, +amount then -amount, so a 10.00 credit nets
			// to zero on the new parent.
			Money positiveCredit = CreditQueries.positiveCreditsForSale(parentId);
			if (positiveCredit != null && positiveCredit.isPositive()) {
				
				if (CreditQueries.insertCredit(newParentId, replacement.getClientId(), positiveCredit) < 0) {
					return false;
				}

				int newCreditId = CreditQueries.insertCredit(newParentId, replacement.getClientId(), positiveCredit.negate());
				if (newCreditId < 0) {
					return false;
				}
			}
		}

		if (!CreditQueries.cancelCredits(saleId)) {
			return false;
		}

		if (!TipDao.cancelTipsBySale(saleId)) {
			return false;
		}
		
		String s = 	"update vendas \n" +
					"set flag_cancelada = true, \n" +
					"    flag_cancelada_devido_reabertura = true, \n" +
					"    data_ult_alteracao = CURRENT_TIMESTAMP, \n" +
					"    id_usuario_ult_alteracao = " + MainFrame.userId + " \n" +
					"where id = ? \n";

		Object params[] = { 
			saleId
		};

		// Zero updated rows counts as failure, so the old sale id must exist in vendas.
		if (PostgresServer.executeUpdate(s, params) <= 0) {
			return false;
		}

		s =	"update pagamentos_pai \n" +
			"set flag_anulado = true \n" +
			"where id_venda = ? \n";

		params = new Object[] { 
			saleId
		};

		// The old sale needs at least one pagamentos_pai row; with none, the update affects zero
		// rows and the task fails here.
		if (PostgresServer.executeUpdate(s, params) <= 0) {
			return false;
		}

		if (!ChequeDao.annulAll(saleId)) {
			return false;
		}
		
		return true;
	}
}
