/*
 * Saves a checkout and settles pending debts within one boolean database operation. For a real
 * sale it first clears old credits, tips and payments if the sale was reopened, then records the
 * sale payment through the batch. Next it pays off each pending fiado and re-records each pending
 * cheque's payments as returns, cancelling the old rows. The parent ids created along the way are
 * collected and passed to PaymentDao.cancelParent at the end.
 */
package app.payment;

import java.util.Vector;

import app.MainFrame;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.sales.Sale;
import app.sales.SaleRepository;
import uteis.BooleanSource;
import uteis.Money;
import uteis.Uteis;

/**
 * Atividade que realiza a atualiza\u00e7\u00e3o de um pagamento no banco de dados.
 */
 class PaymentUpdateTask extends BooleanSource
   {
	final int saleId;
	final int registerId;
	final int clientId;
	final PaymentSession request;
	
    /**
     * Construtor da atividade de atualiza\u00e7\u00e3o do pagamento.
     */
    PaymentUpdateTask (PaymentSession request,  int saleId, int registerId, int clientId)
    {
		this.request = request;
		this.saleId = saleId;
		this.registerId = registerId;
		this.clientId = clientId;
	}

    /**
     * Grava o pagamento da venda e quita os fiados e cheques pendentes.
     */
	@Override
	public boolean evaluate ()
	    {
		int lastId = -1;
		Vector ids = new Vector();
		// Local copies, so balance, change and tips go to the first parent payment only and are
		// reset after it.
		Money balance = request.balance;
		Money changeAmount = request.changeAmount;
		Vector tips = request.tips;
		// A saleId of -1 means there is no sale to pay; only pending debts are settled.
		if (saleId != -1) {
		    // A missing sale fails the task without showing a message.
		    Sale sale = SaleRepository.findSale(saleId);
		    if (sale == null) {
			return false;
		    }
		    // A reopened sale has its earlier credits, tips and payments deleted before the new
		    // payment is inserted.
		    if (sale.isReopened()) {
			if (CreditQueries.deleteCredits(saleId) < 0) {
			    return false;
			}
			if (TipDao.deleteTipsBySale(saleId) < 0) {
			    return false;
			}
			if (PaymentDao.deletePaymentsByVenda(saleId) < 0) {
			    return false;
			}
		    }
		    int parentId = request.batch.insertPayment(saleId, registerId, clientId,
							       request.paidAmount, balance, changeAmount, tips);
		    if (parentId <= 0) {
			return false;
		    }
		    ids.add(Integer.valueOf(parentId));
		    // Zeroed so that the settlement payments below do not repeat the balance, change or
		    // tips.
		    balance = new Money(0L);
		    changeAmount = new Money(0L);
		    tips = null;
		}
		if (request.pending != null) {
		    if (request.pending.getFiados() != null) {
			for (int i = 0; i < request.pending.getFiados().size(); i++) {
			    Payment2 fiado = (Payment2)request.pending.getFiados().get(i);
			    // Settles the fiado for its own value as a debt payment. It counts as a
			    // cancellation when the fiado's cashier id equals this register. The old fiado
			    // payment is cancelled right after.
			    int parentId = request.batch.insertPayment(fiado.getSaleId(), registerId, clientId,
								       fiado.getValue(), balance, changeAmount, tips, true, false, -1, (fiado.getCashierId() == registerId));
			    if (parentId <= 0) {
				return false;
			    }
			    ids.add(Integer.valueOf(parentId));
			    if (PaymentDao.cancelPayment(fiado.getId(), registerId) <= 0) {
				request.showError("N\u00e3o foi poss\u00edvel remover o fiado.");
				return false;
			    }
			    balance = new Money(0L);
			    changeAmount = new Money(0L);
			    tips = null;
			}
		    }
		    if (request.pending.getCheques() != null) {
			for (int i = 0; i < request.pending.getCheques().size(); i++) {
			    Cheque cheque = (Cheque)request.pending.getCheques().get(i);
			    // The cheque is marked settled and cancelled, with flags recording whether it
			    // belongs to this register, before its payments are redone.
			    cheque.setSettled(true);
			    cheque.setCancelled(true);
			    cheque.setCancelledAt(Uteis.nowTimestamp());
			    cheque.setCancelledInOtherRegister(registerId != cheque.getCaixaId());
			    cheque.setOutOfCashRegister((registerId == cheque.getCaixaId()));
			    cheque.setSettledAt(Uteis.nowTimestamp());
			    cheque.setSettledById(MainFrame.userId);
			    if (ChequeDao.update(cheque) <= 0) {
				request.showError("N\u00e3o foi poss\u00edvel atualizar o cheque no Banco de Dados.");
				return false;
			    }
			    Vector items = PaymentDao.listByCheque(cheque.getId());
			    for (int k = 0; k < items.size(); k++) {
				Payment2 fiado = (Payment2)items.get(k);
				// Each payment that used the cheque is paid again as a return tied to the cheque
				// id, and the old payment is then cancelled.
				int parentId = request.batch.insertPayment(fiado.getSaleId(), registerId, clientId,
									   fiado.getValue(), balance, changeAmount, tips, false, true, cheque.getId(),
									   (fiado.getCashierId() == registerId));
				if (parentId <= 0) {
				    return false;
				}
				ids.add(Integer.valueOf(parentId));
				if (PaymentDao.cancelPayment(fiado.getId(), registerId) <= 0) {
				    request.showError("N\u00e3o foi poss\u00edvel anular o pagamento antigo do cheque.");
				    return false;
				}
				balance = new Money(0L);
				changeAmount = new Money(0L);
				tips = null;
			    }
			    balance = new Money(0L);
			    changeAmount = new Money(0L);
			    tips = null;
			}
		    }
		}
		// Runs only after every insert above succeeded. The results of these calls do not affect
		// the return value.
		for (int i = 0; i < ids.size(); i++) {
		    PaymentDao.cancelParent(((Integer)ids.get(i)).intValue());
		}
		return true;
	    }
    }
