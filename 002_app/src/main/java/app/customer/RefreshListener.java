/*
 * Card button handler: saves the notes at once, then defers opening the customer dialog to a later
 * event cycle.
 */
package app.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class RefreshListener implements ActionListener {

    final CustomerPanel panel;

    RefreshListener(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Saving first keeps unsaved edits, because the reload at the end of the flow overwrites
        // the notes text.
        panel.saveObservations();
        SwingUtilities.invokeLater(new OpenCustomerTask(this));
    }
}
