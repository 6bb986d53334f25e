/*
 * Records one cheque withdrawal for each selected cheque of the listener's register, all sharing
 * the notes text. It stops at the first call that returns 0 or less, and evaluate reports whether
 * all of them succeeded.
 */
package app.cashier;

import app.cheque.Cheque;
import uteis.BooleanSource;

class ChequesCoverageCheck extends BooleanSource {
	final SangriaOkListener listener;

	ChequesCoverageCheck(SangriaOkListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean evaluate() {
		boolean b = true;
		for (int i = 0; i < this.listener.table.selectedCheques.size() && b; i++) {
			Cheque c = (Cheque)this.listener.table.selectedCheques.get(i);
			b &= CashRegister.addWithdrawalWithCheque(this.listener.idCaixa,c.getId(),this.listener.table.notesArea.getText()) > 0;
		}
		return b;
	}
}
