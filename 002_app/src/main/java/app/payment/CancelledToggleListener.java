/*
 * Reapplies the panel's payment filter when the replaced-payments checkbox toggles, then notifies
 * the panel's property listeners.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelledToggleListener
implements ActionListener
{
    final PaymentsPanel p;
    
    CancelledToggleListener(PaymentsPanel p)
    {
        this.p = p;
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        p.refresh();
        
        // The old and new values differ, so the property change event is always delivered.
        p.firePropertyChange(
            "chkMostrarAnuladosMudou",
            false,
            true);
    }
}
