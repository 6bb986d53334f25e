/*
 * Turns a click on the panel's close button into a property change event that whoever listens on
 * the panel can react to.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    final PaymentsPanel p;

    CloseListener(PaymentsPanel p) {
        this.p = p;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        p.firePropertyChange(
                "CloseVisualizacaoPagamentos",
                false,
                true);
    }
}
