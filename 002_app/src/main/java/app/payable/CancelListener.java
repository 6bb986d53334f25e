/*
 * Handles the Cancel button: setting results to null makes showAndGetResults report that the
 * dialog was abandoned.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    CancelListener(InstallmentDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.results = null;
        panel.hideDialog();
    }

    final InstallmentDialog panel;
}
