package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the removal flag, which showAndGetCredit turns into a credit of -1.
 */
class RemoveCreditListener implements ActionListener {
    
    final CreditDialog dialog;

    RemoveCreditListener(final CreditDialog outer) {
        this.dialog = outer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.removeRequested = true;
        dialog.closeDialog();
    }
}
