/*
 * Starts the debt payment flow when the mouse is pressed anywhere on the debt field, just as the
 * "..." button does.
 */
package app.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DebtMouseAdapter extends MouseAdapter {

    final CustomerPanel panel;

    DebtMouseAdapter(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        panel.payDebt();
    }
}
