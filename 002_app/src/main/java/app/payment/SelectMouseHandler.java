/*
 * Calls editChecks with the panel's v2DivisaoField on each mouse press, regardless of button or
 * click count.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    SelectMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        owner.editChecks( owner.v2DivisaoField );
    }
}
