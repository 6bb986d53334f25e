/*
 * An action event (Enter) in a row's text field is forwarded as a click on the grid's Ok button.
 */
package app.cheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChequeOkClickListener implements ActionListener {
    final ChequeGridPanel owner;

    ChequeOkClickListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.okButton.doClick();
    }
}
