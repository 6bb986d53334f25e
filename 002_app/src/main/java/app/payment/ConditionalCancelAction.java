/*
 * Calls confirm on the owning payment panel only when printReceipt returns true, so a false result
 * skips the confirm call.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionalCancelAction
    implements ActionListener
{
    final PaymentPanel owner;

    ConditionalCancelAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        if( owner.printReceipt() )
            owner.confirm();
    }
}
