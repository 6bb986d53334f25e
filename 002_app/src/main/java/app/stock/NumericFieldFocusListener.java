/*
 * Reformats a numeric text field when it loses focus. A positive value is rewritten in
 * DecimalNumber's display form; any other value becomes a formatted zero for special types and is
 * cleared otherwise.
 */
package app.stock;

import uteis.DecimalNumber;
import uteis.Money;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Inner listener: formats numeric text fields on focus loss
 */
class NumericFieldFocusListener extends FocusAdapter {

    final StockMovementDialog dialog;

    NumericFieldFocusListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    // -------------------------------- Events --------------------------------

    @Override
    public void focusLost(final FocusEvent e) {
        final Component c = e.getComponent();
        if (c instanceof JTextField) {
            final JTextField textField =
                    (JTextField) c;

            // The same "0"-prefixed text is parsed twice, once for the test and once for
            // formatting, so the test and the shown value agree.
            if (new DecimalNumber("0" + textField.getText()).isPositive()) {
                // dar formatação
                textField.setText(new DecimalNumber(
                        "0" + textField.getText()).toDisplayString());
            } else {
                // Special types show a formatted zero (Money 0 with two decimals) instead of blank
                // text.
                if (this.dialog.isSpecialType()) {
                    textField.setText(new Money(0L).format(false, 2));
                } else {
                    textField.setText("");
                }
            }
        }
    }

}
