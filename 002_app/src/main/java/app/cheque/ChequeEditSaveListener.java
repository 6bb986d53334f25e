/*
 * Save button handler. It asks the panel to save; a null return leaves the dialog open with no
 * result. Otherwise the saved cheque becomes the dialog's result and the dialog closes.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChequeEditSaveListener implements ActionListener {
    final ChequeEditDialog owner;

    ChequeEditSaveListener(ChequeEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Cheque chequeSaved = this.owner.panel.saveCheque();
        if (chequeSaved != null) {
            this.owner.result = chequeSaved;
            this.owner.close();
        }
    }
}
