/*
 * Closes the renewal dialog without touching any license state; RenewalDialog2 wires it to the
 * postpone button.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {

    final RenewalDialog2 owner;

    CloseDialogListener(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
