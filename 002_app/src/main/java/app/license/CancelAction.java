/*
 * Closes the license dialog without checking or storing anything typed into the code field.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {

    final LicenseDialog dialog;

    CancelAction(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }

}
