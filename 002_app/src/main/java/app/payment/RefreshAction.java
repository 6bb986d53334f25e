/*
 * Responds to every action event by calling editDebts on the payment panel passed to the
 * constructor.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction
    implements ActionListener
{
    final PaymentPanel owner;

    RefreshAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.editDebts();
    }
}
