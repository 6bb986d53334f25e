/*
 * When a text field loses focus, its text is rewritten as a Money value with two decimals if that
 * value is positive. Otherwise the field is cleared, so zero or negative amounts leave it empty.
 */
package app.cashier;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import uteis.Money;

class CurrencyFocusListener extends FocusAdapter {
	final SangriaDialog table;
	CurrencyFocusListener(SangriaDialog table) {
		this.table = table;
	}
	public void focusLost(FocusEvent e) {
		Component c = e.getComponent();
		if (c instanceof JTextField) {
			JTextField field = (JTextField)c;
			if (new Money(field.getText()).isPositive()) {
				field.setText(new Money(field.getText()).format(false,2));
			} else {
				field.setText("");
			}
		}
	}
}
