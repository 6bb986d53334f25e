/*
 * Calls editChecks with the panel's v4DivisaoField on each mouse press, regardless of button or
 * click count.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ShowMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    ShowMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        owner.editChecks( owner.v4DivisaoField );
    }
}
