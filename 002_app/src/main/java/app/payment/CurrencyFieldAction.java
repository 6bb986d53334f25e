/*
 * Adds the payment panel's remaining amount to the number typed in the wrapped text field and
 * writes the sum back through format(false, 2).
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import uteis.Money;

class CurrencyFieldAction
    implements ActionListener
{
    private JTextField field;
    final PaymentPanel owner;

    CurrencyFieldAction( PaymentPanel owner0, JTextField tf )
    {
        owner = owner0;
        field = tf;
    }

    public void actionPerformed( ActionEvent e )
    {
        Money m = owner.remaining();
        // Example: remaining 30 and field text 20 give 50 in the field; a zero or negative
        // remaining leaves the text untouched.
        if( m.isPositive() )
        {
            Money m2 = m.add( new Money( field.getText() ) );
            field.setText( m2.format( false, 2 ) );
        }
    }
}
