/*
 * On a mouse press, opens card payment editing for v3Field, but only while v3FlagCombo is
 * disabled; presses on an enabled combo are ignored here.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisabledButtonMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    DisabledButtonMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        if( !owner.v3FlagCombo.isEnabled() )
            owner.editCardPayments( owner.v3Field );
    }
}
