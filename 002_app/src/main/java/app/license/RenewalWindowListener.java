/*
 * Puts keyboard focus in the renewal dialog's code field as soon as the window first opens.
 */
package app.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RenewalWindowListener extends WindowAdapter {

    final RenewalDialog2 owner;

    RenewalWindowListener(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.codeField.requestFocus();
    }
}
