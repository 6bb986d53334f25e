/*
 * Cancel button handler that sets the grid's cheques to null, which marks cancellation for
 * showDialog's caller, and then closes the dialog.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChequeCancelListener implements ActionListener {
    final ChequeGridPanel owner;

    ChequeCancelListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.cheques = null;

        this.owner.close();
    }
}
