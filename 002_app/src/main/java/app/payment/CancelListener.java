/*
 * Closes the owning debt dialog when its action fires, leaving the dialog's result untouched.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final DebtDialog owner;

    CancelListener(DebtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
