/*
 * Forwards any action event to v5Button by calling doClick, so that button's own listeners run as
 * if it had been clicked.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggerButtonAction
    implements ActionListener
{
    final PaymentPanel owner;

    TriggerButtonAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        owner.v5Button.doClick();
    }
}
