/*
 * Responds to every action event by calling confirm on the payment panel passed to the
 * constructor.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction
    implements ActionListener
{
    final PaymentPanel owner;

    CancelAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.confirm();
    }
}
