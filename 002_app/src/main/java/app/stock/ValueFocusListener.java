/*
 * When the unit cost field loses focus, it rewrites the text: blank text becomes empty, a positive
 * value is reformatted by toDisplayString, and anything else becomes a formatted zero, which also
 * refreshes the total.
 */
package app.stock;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.DecimalNumber;
import uteis.Money;

class ValueFocusListener extends FocusAdapter {

	final AdjustmentDialog owner;
	
	ValueFocusListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		
		Component comp = e.getComponent();
		if(comp instanceof JTextField) {
			JTextField textField = (JTextField)comp;
			if(textField.getText().trim().length() == 0) {
				textField.setText("");
			}
			else {
				// E.g. "0" becomes "00", which is not positive, so the field shows zero from
				// Money.format(false, 2).
				if(new DecimalNumber("0" + textField.getText()).isPositive()) {
					textField.setText(new DecimalNumber("0" + textField.getText()).toDisplayString());
				}
				else {
					textField.setText(new Money(0L).format(false, 2));
				}
			}
		}
	}
}
