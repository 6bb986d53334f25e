/*
 * Lets the "..." button beside the debt field start the debt payment flow by calling
 * CustomerPanel.payDebt.
 */
package app.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DebtActionListener implements ActionListener {

    final CustomerPanel panel;

    DebtActionListener(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.payDebt();
    }
}
