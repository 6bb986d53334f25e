/*
 * When the Todas radio is clicked, switches the report to Detalhado and lets prepareUpdate set the
 * titles and buttons; the data itself is not reloaded here.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marca o relatório para incluir todas as contas.
 */
class AccountsClosureActionListener2 implements ActionListener {
	final AccountsReport owner;
	AccountsClosureActionListener2(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.typeCombo.setSelectedIndex(1);
		owner.prepareUpdate();
	}
}
