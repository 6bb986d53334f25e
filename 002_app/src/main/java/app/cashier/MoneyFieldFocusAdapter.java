/*
 * Normalises a money text field when it loses focus. A positive amount is rewritten with
 * format(false, 2), and anything else, such as zero or a negative value, empties the field.
 * Components other than JTextField are ignored.
 */
package app.cashier;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

class MoneyFieldFocusAdapter extends FocusAdapter {
	final ValeDialog owner;

	MoneyFieldFocusAdapter(ValeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent focusevent) {
		Component component = focusevent.getComponent();

		if (component instanceof JTextField) {
			JTextField textfield = (JTextField) component;

			if ((new Money(textfield.getText())).isPositive()) {
				textfield.setText((new Money(textfield.getText())).format(false, 2));
			} else {
				textfield.setText("");
			}
		}
	}
}
