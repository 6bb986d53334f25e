/*
 * Closes the owning payments dialog when the payments panel fires the close property change it was
 * registered for.
 */
package app.payment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PaymentsCloseListener implements PropertyChangeListener {
    final PaymentsDialog owner;

    PaymentsCloseListener(PaymentsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        owner.close();
    }
}
