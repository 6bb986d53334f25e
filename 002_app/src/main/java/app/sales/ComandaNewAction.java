/*
 * Opens a debt dialog for the client named in the client field, building the client record from
 * the id found for that name. The sales buttons are refreshed only when the dialog returns a
 * non-null result.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.payment.DebtDialog;

class ComandaNewAction implements ActionListener {
	final SalesPanel salesPanel;

	ComandaNewAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		int clientId = app.customer2.DaoCliProf.findIdByNomeFormat(true,
				this.salesPanel.clientField.getText2());
		app.items.NamedItem client = new app.items.NamedItem(clientId,
				this.salesPanel.clientField.getText2());
		DebtDialog debtDialog = new DebtDialog(app.customer2.DaoCliProf.buildFicha(clientId), null, true, true,
				client);
		if (debtDialog.open() != null) {
			this.salesPanel.updateButtons();
		}
	}
}
