/*
 * Receive button handler: hands the click to receiveDebt, which checks access and the cash
 * register before opening the debt dialog.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Abre o diálogo de recebimento da dívida selecionada.
 */
class AccountsClosureFiadosEntryActionListener implements ActionListener {
	final AccountsReport owner;
	AccountsClosureFiadosEntryActionListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.receiveDebt();
	}
}
