/*
 * On a mouse press, opens card payment editing for v4Field only when v4Field itself is disabled,
 * otherwise ignoring the press.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisabledFieldMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    DisabledFieldMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        if( !owner.v4Field.isEnabled() )
            owner.editCardPayments( owner.v4Field );
    }
}
