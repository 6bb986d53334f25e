/*
 * Database task for cheque vales. It adds a professional voucher for the vale dialog's selected
 * cheques, using the confirm listener's register id and the dialog's notes. ValeConfirmListener
 * runs it through PostgresServer.executeBooleanOperation.
 */
package app.cashier;

import app.cheque.Cheque;
import uteis.BooleanSource;

class ChequeValeTask extends BooleanSource {
	final int professionalId;
	final ValeConfirmListener confirmListener;

	ChequeValeTask(ValeConfirmListener confirmListener, int professionalId) {

		this.confirmListener = confirmListener;
		this.professionalId = professionalId;
	}

	@Override
	public boolean evaluate() {
		boolean flag = true;

		// One voucher per selected cheque, stopping at the first failure
		for (int i = 0; i < confirmListener.owner.selectedCheques.size() && flag; i++) {
			Cheque cheque = (Cheque) confirmListener.owner.selectedCheques.get(i);
			// A result of zero or less counts as failure. Vouchers already added in this loop are
			// not reversed by this method.
			flag = CashRegister.addProfessionalVoucher(
				confirmListener.boxId,
				professionalId,
				cheque.getId(),
				confirmListener.owner.notesArea.getText()) > 0;
		}

		return flag;
	}
}
