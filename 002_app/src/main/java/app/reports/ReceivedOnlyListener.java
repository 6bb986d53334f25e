/*
 * When the Somente recebidas radio is clicked, switches the report to Detalhado and runs
 * prepareUpdate, which hides the receive and delete buttons.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Seleciona o relatório de contas recebidas.
 */
class AccountsClosureActionListener implements ActionListener {
	final AccountsReport owner;
	AccountsClosureActionListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.typeCombo.setSelectedIndex(1);
		owner.prepareUpdate();
	}
}
