/*
 * Shows the detailed balance of the selected register as an HTML report. The register summary
 * renders itself with an opening-time subtitle, and ReportViewer displays it. With no selection
 * nothing opens.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.ReportViewer;
import uteis.Uteis;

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
		int id = owner.boxSelector.getSelectedEntry().getId();
		ReportViewer.showHtmlDialog(
				app.cashier.CashRegister.buildSummary(id).toHtml(
					"(Aberta em: " + Uteis.formatDateTimeShort(app.cashier.CashRegister.findById(id).getOpenedAt()) + ")"),
				"Saldo Detalhado do Caixa",
				25);
	}
}
