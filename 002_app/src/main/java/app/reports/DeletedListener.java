/*
 * When the deleted-debts radio is clicked, switches the report to Detalhado and runs
 * prepareUpdate, which shows the restore button and retitles the tab.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filtra o relatório para mostrar dívidas excluídas.
 */
class AccountsClosureActionListener3 implements ActionListener {
	final AccountsReport owner;
	AccountsClosureActionListener3(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.typeCombo.setSelectedIndex(1);
		owner.prepareUpdate();
	}
}
