/*
 * Closes the paid-feature overlay when its "Depois" button is pressed, leaving the plan unchanged.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {

    final PaidFeatureDialog dialog;

    CloseAction(PaidFeatureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }

}
