/*
 * Deferred operation that removes a voucher record. evaluate() first calls setLeftCashRegister
 * with false for the record's cheque id. Only if that reports a positive count does it delete from
 * vales by the id in p, and it returns true when both steps report a positive count.
 */
package app.cashier;

import app.cheque.ChequeDao;
import app.database.PostgresServer;
import uteis.BooleanSource;

final class VoucherDelete extends BooleanSource {
	VoucherDelete(CashRecord vale, Object[] p) {
		this.vale = vale;
		this.p = p;
	}

	final CashRecord vale;
	final Object[] p;

	@Override
	public boolean evaluate() {
		return (ChequeDao.setLeftCashRegister(vale.getChequeId(), false) > 0 && PostgresServer.executeUpdate(
				"delete from vales where id = ?", p) > 0);
	}
}
