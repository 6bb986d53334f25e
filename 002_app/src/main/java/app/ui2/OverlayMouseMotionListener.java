package app.ui2;

import java.awt.event.MouseMotionAdapter;

/** Swallows mouse motion events while the overlay is visible. */
class OverlayMouseMotionListener extends MouseMotionAdapter {
    final TaskOverlay overlay;

    OverlayMouseMotionListener(TaskOverlay overlay) {
        // The reference is kept but not used.
        this.overlay = overlay;
    }
}
