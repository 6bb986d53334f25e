/*
 * Responds to every action event by calling editChecks with v4DivisaoField on the payment panel
 * passed in.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowAction
    implements ActionListener
{
    final PaymentPanel owner;

    ShowAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.editChecks( owner.v4DivisaoField );
    }
}
