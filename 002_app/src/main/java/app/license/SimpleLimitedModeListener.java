/*
 * Switches to limited mode from the simple renewal dialog: it marks the plan registered, resets
 * the plan through PlanManager and closes the dialog.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleLimitedModeListener implements ActionListener {

    final SimpleRenewalDialog owner;

    SimpleLimitedModeListener(final SimpleRenewalDialog d1) {
        owner = d1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PlanManager.setRegistered(true);
        PlanManager.resetPlan();
        owner.close();
    }
}
