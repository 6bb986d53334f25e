/*
 * On a mouse press, opens card payment editing for v4Field, but only while v4FlagCombo is
 * disabled; otherwise the press is ignored here.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisabledComboMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    DisabledComboMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        if( !owner.v4FlagCombo.isEnabled() )
            owner.editCardPayments( owner.v4Field );
    }
}
