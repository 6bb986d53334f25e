package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.ReportViewer;
import uteis.Uteis;

/**
 * Opens the detailed balance report for the chosen register, with its opening time in the
 * subtitle.
 */
class DetailedBalanceListener implements ActionListener {
	final CashierPanel owner;

	DetailedBalanceListener(CashierPanel cashierpanel) {
		owner = cashierpanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (!owner.isBoxSelected()) {
			return;
		}
		// Safe to dereference because isBoxSelected just confirmed a selection.
		int id = owner.boxSelector.getSelectedEntry().getId();
		ReportViewer.showReport(
				app.cashier.CashRegister.buildSummary(id).toReport(
					"(Aberta em: " + Uteis.formatDateTimeShort(app.cashier.CashRegister.findOpeningDate(id)) + ")"),
				"Saldo Detalhado do Caixa",
				25);
	}
}
