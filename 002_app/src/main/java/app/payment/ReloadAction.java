/*
 * Responds to every action event by calling leaveTip on the payment panel passed to the
 * constructor.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction
    implements ActionListener
{
    final PaymentPanel owner;

    ReloadAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.leaveTip();
    }
}
