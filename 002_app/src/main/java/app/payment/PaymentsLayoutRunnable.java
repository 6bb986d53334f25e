/*
 * Sizes the payments dialog to its content and centers it over the main frame when run later
 * through invokeLater.
 */
package app.payment;

import app.MainFrame;

class PaymentsLayoutRunnable implements Runnable {
    final PaymentsDialog owner;

    PaymentsLayoutRunnable(PaymentsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.pack();
        owner.dialog.setLocationRelativeTo(MainFrame.mainFrame);
    }
}
