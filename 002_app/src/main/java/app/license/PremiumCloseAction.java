/*
 * Closes the Premium feature overlay when its "Depois" button is pressed, leaving the plan
 * unchanged.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PremiumCloseAction implements ActionListener {

    final PremiumFeatureDialog dialog;

    PremiumCloseAction(PremiumFeatureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }

}
