/*
 * Responds to every action event by calling leaveCredit on the payment panel passed to the
 * constructor.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction
    implements ActionListener
{
    final PaymentPanel owner;

    SaveAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.leaveCredit();
    }
}
