/*
 * Refreshes the panel's selection each time the listened component is shown, through
 * componentShown.
 */
package app.catalog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityListener extends ComponentAdapter {
    final ItemEditPanel panel;
    VisibilityListener(ItemEditPanel panel) {
        this.panel = panel;

    }

    @Override
    public void componentShown(ComponentEvent we) {
        panel.refreshSelection();

    }
}
