package app.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Puts focus in the code field when the dialog opens, so typing can start at once.
 */
class SimpleWindowListener extends WindowAdapter {

    final SimpleRenewalDialog owner;

    SimpleWindowListener(final SimpleRenewalDialog d1) {
        owner = d1;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.codeField.requestFocus();
    }
}
