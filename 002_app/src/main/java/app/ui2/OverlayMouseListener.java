package app.ui2;

import java.awt.event.MouseAdapter;

/**
 * Swallows mouse events on the overlay to prevent interaction
 * with the underlying window while the overlay is visible.
 */
class OverlayMouseListener extends MouseAdapter {
    final TaskOverlay overlay;

    OverlayMouseListener(TaskOverlay overlay) {
        // The reference is kept but not used; registering the listener alone blocks the events.
        this.overlay = overlay;
    }
}
