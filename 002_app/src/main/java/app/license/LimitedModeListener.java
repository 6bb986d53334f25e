/*
 * Enters limited mode from the renewal dialog: it marks the plan registered, resets the plan
 * through PlanManager, then closes the dialog.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitedModeListener implements ActionListener {

    final RenewalDialog2 owner;

    LimitedModeListener(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PlanManager.setRegistered(true);
        PlanManager.resetPlan();
        owner.close();
    }
}
