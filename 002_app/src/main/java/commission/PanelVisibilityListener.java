/*
 * Keeps the payments panel in step with its visibility. The constructor of the panel has already
 * loaded the table, so the first showing only sets loaded and focuses the given button. Every
 * later showing reloads the data.
 */
package commission;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import app.swing.GradientButton;

class PanelVisibilityListener extends ComponentAdapter {
    
    final GradientButton printButton;
    final PaymentsPanel owner;

    PanelVisibilityListener(PaymentsPanel panel, GradientButton button) {
        super();
        owner = panel;
        printButton = button;
    }

    @Override
    public void componentShown(ComponentEvent event) {
        if (owner.loaded) {
            owner.refresh();
        } else {
            owner.loaded = true;
            printButton.requestFocus();
        }
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // Resize events for a hidden panel are ignored.
        if (event.getComponent().isVisible()) {
            owner.table.revalidate();
            owner.revalidate();
        }
    }
}
