/*
 * Window listener that moves keyboard focus to the date chooser. It waits for windowOpened, when
 * the dialog's components are showing, rather than requesting focus during construction.
 */
package app.cashier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener para o evento de janela aberta.
 */
class OldCashOpenedListener extends WindowAdapter {
	OldCashOpenedListener(OldCashDialog oldCashDialog) {
		this.dialog = oldCashDialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		dialog.dateField.requestFocus();
	}

	final OldCashDialog dialog;
}
