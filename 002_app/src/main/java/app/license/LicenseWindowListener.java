/*
 * Moves keyboard focus into the license dialog's code field when its window first opens, so typing
 * can start at once.
 */
package app.license;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LicenseWindowListener extends WindowAdapter {

    final LicenseDialog dialog;

    LicenseWindowListener(LicenseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        dialog.codeField.requestFocus();
    }

}
