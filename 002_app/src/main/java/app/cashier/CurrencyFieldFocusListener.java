/*
 * Focus listener for the old-register value field. When focus leaves, it rewrites non-blank text
 * as a Money value formatted with two decimals. Blank text is left untouched, so the field can
 * stay empty.
 */
package app.cashier;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

/**
 * Listener para formatar valor monetário no campo
 */
class CurrencyFieldFocusListener extends FocusAdapter {
	final OldCashDialog dialog;

	CurrencyFieldFocusListener(OldCashDialog oldCashDialog) {
		this.dialog = oldCashDialog;
	}

	@Override
	public void focusLost(FocusEvent e) {
		Component c = e.getComponent();
		if (c instanceof JTextField) {
			JTextField f = (JTextField) c;
			String str = f.getText().trim();
			if (str.length() > 0) {
				Money m = new Money(f.getText());
				f.setText(m.format(false, 2));
			}
		}
	}
}
