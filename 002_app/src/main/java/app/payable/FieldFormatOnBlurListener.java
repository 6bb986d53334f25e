/*
 * Normalises a text field's money amount when the field loses focus, so freely typed values are
 * shown the same way.
 */
package app.payable;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

class FieldFormatOnBlurListener extends FocusAdapter {

    FieldFormatOnBlurListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void focusLost(FocusEvent event) {
        Component component = event.getComponent();
        if (component instanceof JTextField) {
            JTextField field = (JTextField) component;
            Money value = new Money(field.getText());
            // A parseable amount is rewritten with two decimals; unparseable text is cleared
            // instead of being left in the field.
            if (value.isValid()) {
                field.setText(new Money(field.getText()).format(false, 2));
            } else {
                field.setText("");
            }
        }
    }

    final PayableAccountDialog form;
}
