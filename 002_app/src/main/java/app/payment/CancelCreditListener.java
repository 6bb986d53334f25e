/*
 * Cancel handler for CreditDialog. It closes the dialog without setting confirmed or
 * removeRequested, so showAndGetCredit returns null.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelCreditListener implements ActionListener {
    
    final CreditDialog dialog;

    CancelCreditListener(final CreditDialog outer) {
        this.dialog = outer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.closeDialog();
    }
}
