/*
 * Restore button handler: hands the click to restoreDebt, which opens the selected client's
 * deleted debts so they can be restored.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Aciona a restauração da dívida selecionada.
 */
class AccountsClosureFiadoEntryActionListener2 implements ActionListener {
	final AccountsReport owner;
	AccountsClosureFiadoEntryActionListener2(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.restoreDebt();
	}
}
