/*
 * Delete button handler: hands the click to removeDebt, which finds the selected row's client and
 * opens the debt dialog in delete mode.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove a dívida selecionada.
 */
class AccountsClosureFiadoActionListener implements ActionListener {
	final AccountsReport owner;
	AccountsClosureFiadoActionListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.removeDebt();
	}
}
