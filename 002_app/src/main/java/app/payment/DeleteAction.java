/*
 * Responds to every action event by calling close on the payment panel passed to the constructor.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAction
    implements ActionListener
{
    final PaymentPanel owner;

    DeleteAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.close();
    }
}
