package app.reports;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Atalho de teclado que inicia o recebimento da dívida.
 */
class AccountsClosureFiadosKeyListener extends KeyAdapter {
	final AccountsReport owner;
	AccountsClosureFiadosKeyListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void keyPressed(KeyEvent e) {
		// Enter and Space both trigger receiving the debt, the same as clicking the "Receber"
		// button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
			owner.receiveDebt();
		}
	}
}
