/*
 * Action handler that delegates to the payment panel's editDebts and uses nothing from the event.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummaryActionListener implements ActionListener
{

    SummaryActionListener(PaymentPanel paympanel)
    {
        owner = paympanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.editDebts();
    }

    final PaymentPanel owner;
}
