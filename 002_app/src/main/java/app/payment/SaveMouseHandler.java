/*
 * Calls leaveCredit on the payment panel on each mouse press, regardless of button or click count.
 */
package app.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SaveMouseHandler
    extends MouseAdapter
{
    final PaymentPanel owner;

    SaveMouseHandler( PaymentPanel owner0 )
    {
        super();
        owner = owner0;
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        owner.leaveCredit();
    }
}
