/*
 * Second step of the card button flow. It shows the customer's ChoiceDialog, then queues
 * ReloadCustomerTask on the event thread.
 */
package app.customer;

import app.customer2.ChoiceDialog;

import javax.swing.SwingUtilities;

class OpenCustomerTask implements Runnable {

    final RefreshListener listener;

    OpenCustomerTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new ChoiceDialog(true, listener.panel.client).showDialog();
        SwingUtilities.invokeLater(new ReloadCustomerTask(this));
    }
}
