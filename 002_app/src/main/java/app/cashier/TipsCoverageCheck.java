/*
 * Marks each given tip as passed on, using the dialog's operator id and one shared timestamp. It
 * stops at the first update that returns 0 or less, and evaluate reports whether every update
 * succeeded.
 */
package app.cashier;

import java.sql.Timestamp;
import java.util.Vector;

import app.payment.TipDao;
import uteis.BooleanSource;

class TipsCoverageCheck extends BooleanSource {
	final Vector tips;
	final Timestamp timestamp;
	final DistributeTipsListener listener;

	TipsCoverageCheck(DistributeTipsListener listener, Vector tips, Timestamp timestamp) {
		this.listener = listener;
		this.tips = tips;
		this.timestamp = timestamp;
	}
	
	@Override
	public boolean evaluate() {
		boolean b = true;
		for (int i = 0; i < tips.size() && b; i++) {
			b &= TipDao.markRepassed(((ProfessionalBalance)tips.get(i)).getId(),listener.table.operatorId,timestamp) > 0;
		}
		return b;
	}
}
