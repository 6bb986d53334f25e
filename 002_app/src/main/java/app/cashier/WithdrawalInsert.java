/*
 * Deferred operation that records a withdrawal paid with a cheque. evaluate() calls
 * setLeftCashRegister with true for the cheque. Only if that reports a positive count does it
 * insert into sangrias with the current database timestamp as the date.
 */
package app.cashier;

import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.database.PostgresServer;
import uteis.BooleanSource;

final class WithdrawalInsert extends BooleanSource {

	WithdrawalInsert(Cheque cheque, Object[] params) {
		this.cheq = cheque;
		this.p = params;
	}

	final Cheque cheq;
	/**
	 * These are the six bind values for the insert, in order: id, id_caixa, id_usuario, valor,
	 * id_cheque, observacao.
	 */
	final Object[] p;

	@Override
	public boolean evaluate() {
		return (ChequeDao.setLeftCashRegister(cheq.getId(), true) > 0 && PostgresServer
				.executeUpdate(
						"insert into sangrias(id, id_caixa, id_usuario, data, valor, id_cheque, observacao) \n" +
								"values(?, ?, ?, current_timestamp, ?, ?, ?) \n", p) > 0);
	}

}
