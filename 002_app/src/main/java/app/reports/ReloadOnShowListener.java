/*
 * Component listener that calls the credits report's refresh each time the report component
 * becomes shown.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ReloadOnShowListener extends ComponentAdapter {
    final CustomerCreditsReport owner;

    ReloadOnShowListener(CustomerCreditsReport owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent ev) {
        owner.refresh();
    }
}
