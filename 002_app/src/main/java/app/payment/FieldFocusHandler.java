/*
 * Normalises money text fields when they lose focus and selects their contents when focus arrives
 * from a GradientButton.
 */
package app.payment;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import app.swing.GradientButton;
import uteis.Money;

class FieldFocusHandler
    implements FocusListener
{
    final PaymentPanel owner;

    FieldFocusHandler( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void focusLost( FocusEvent focusEvent )
    {
        Component component = focusEvent.getComponent();
        if( component instanceof JTextField )
        {
            JTextField textField = (JTextField)component;
            // A positive amount is rewritten through Money.format(false, 2); any amount that is
            // not positive is replaced by empty text, so zero never stays displayed.
            if( (new Money( textField.getText() )).isPositive() )
                textField.setText( (new Money( textField.getText() )).format( false, 2 ) );
            else
                textField.setText( "" );
        }
    }

    public void focusGained( FocusEvent focusEvent )
    {
        Component opposite = focusEvent.getOppositeComponent();
        // Class equality matches GradientButton itself and not its subclasses; focus coming from
        // any other component, or with a null opposite component, leaves the caret and selection
        // as they were.
        if( opposite != null && opposite.getClass() == GradientButton.class )
        {
            Component focused = focusEvent.getComponent();
            if( focused instanceof JTextField )
            {
                JTextField textField = (JTextField)focused;
                textField.selectAll();
            }
        }
    }
}
