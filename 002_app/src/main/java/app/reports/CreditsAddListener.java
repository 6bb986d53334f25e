/*
 * Action listener that CustomerCreditsReport attaches to its add-credit button, keeping a
 * reference back to that report.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditsAddListener implements ActionListener {
    final CustomerCreditsReport owner;

    CreditsAddListener(CustomerCreditsReport owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
	// Sem ação.
    }
}
