/*
 * Forwards Enter pressed in the license code field to the Ok button, so Enter runs exactly the
 * same ActivateAction checks as a click.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class EnterKeyAction implements ActionListener {

    final GradientButton okButton;
    final LicenseDialog dialog;

    EnterKeyAction(LicenseDialog dialog, GradientButton okButton) {
        this.dialog = dialog;
        this.okButton = okButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        okButton.doClick();
    }

}
