/*
 * Cancel button of the edit dialog: closes it without setting a result, so showDialog returns
 * null.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChequeEditCancelListener implements ActionListener {
    final ChequeEditDialog owner;

    ChequeEditCancelListener(ChequeEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.close();
    }
}
