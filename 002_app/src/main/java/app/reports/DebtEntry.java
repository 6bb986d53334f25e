/*
 * Holds one client debt row, built either from a payment on credit or from a returned cheque, with
 * the client name looked up once at construction. The report filters rows with matchesFilter and
 * calls attachTo to add another amount to this row's value.
 */
package app.reports;

import java.util.Calendar;
import java.util.Date;

import app.cheque.Cheque;
import app.customer2.DaoCliProf;
import app.payment.Payment2;
import uteis.Money;
import uteis.Uteis;

/**
 * Uma dívida de cliente para o relatório de contas: fiado (pagamento) ou cheque devolvido.
 */
class DebtEntry {

	private final boolean cheque;
	private final int id;
	private final int saleId;
	private final int clientId;
	private final String clientName;
	private final Money value;
	private final Date dueDate;
	private final Date receivedDate;

	DebtEntry(Payment2 p) {
		cheque = false;
		id = p.getId();
		saleId = p.getSaleId();
		clientId = p.getClientId();
		clientName = DaoCliProf.findNomeById(true, clientId);
		value = p.getValue();
		dueDate = p.getDueDate();
		// um fiado quitado é anulado no recebimento
		receivedDate = p.isCancelled() ? p.getCancelledAt() : null;
	}

	DebtEntry(Cheque c) {
		cheque = true;
		id = c.getId();
		// A cheque carries no sale, so the sale id is -1.
		saleId = -1;
		clientId = c.getClienteId();
		clientName = DaoCliProf.findNomeById(true, clientId);
		value = c.getValor();
		dueDate = c.getDataVencimento();
		receivedDate = c.isSettled() ? c.getSettledAt() : null;
	}

	boolean matchesFilter(Date start, Date end, int selectedClientId, boolean includeFiados, boolean includeCheques) {
		// The type check comes first: a cheque needs includeCheques and a credit entry needs
		// includeFiados.
		if (cheque ? !includeCheques : !includeFiados) return false;
		// A client id of zero or below means all clients.
		if (selectedClientId > 0 && selectedClientId != clientId) return false;
		if (start != null && (dueDate == null || dueDate.before(start))) return false;
		if (end != null) {
			Calendar next = Calendar.getInstance();
			next.setTime(end);
			Uteis.setStartOfDay(next);
			// The end bound becomes the start of the next day and is exclusive, so the whole end
			// day counts. For example, an end of 10 March at 15:00 admits a due date of 10 March
			// at 23:59, and any bounded entry without a due date is left out.
			next.add(Calendar.DATE, 1);
			if (dueDate == null || !dueDate.before(next.getTime())) return false;
		}
		return true;
	}

	/** Soma ao valor desta linha o de outra linha do mesmo cliente. */
	void attachTo(Money other) {
		value.add(other);
	}

	boolean isReturned() { return cheque; }
	boolean isCredit() { return !cheque; }
	int getClientId() { return clientId; }
	String getClientName() { return clientName; }
	Money getValue() { return value; }
	Date getDueDate() { return dueDate; }
	Date getReturnDate() { return receivedDate; }
	int getSaleId() { return saleId; }
	int getId() { return id; }
	String getStatusText() { return cheque ? "Cheque Devolvido" : "Fiado"; }
}
