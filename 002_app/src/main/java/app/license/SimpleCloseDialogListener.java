/*
 * Closes the simple renewal dialog and changes no license state; the dialog wires it to the
 * postpone button.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleCloseDialogListener implements ActionListener {

    final SimpleRenewalDialog owner;

    SimpleCloseDialogListener(final SimpleRenewalDialog d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
