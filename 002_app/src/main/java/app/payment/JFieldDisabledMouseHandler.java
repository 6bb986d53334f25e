/*
 * On a mouse press, opens card payment editing for v3Field only when v3Field is disabled,
 * otherwise ignoring the press.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JFieldDisabledMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    JFieldDisabledMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        if( !owner.v3Field.isEnabled() )
            owner.editCardPayments( owner.v3Field );
    }
}
