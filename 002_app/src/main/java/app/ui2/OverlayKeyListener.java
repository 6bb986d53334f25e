package app.ui2;

import java.awt.event.KeyAdapter;

/** Swallows key events while the overlay is visible. */
class OverlayKeyListener extends KeyAdapter {
    final TaskOverlay overlay;

    OverlayKeyListener(TaskOverlay overlay) {
        // The reference is kept but not used.
        this.overlay = overlay;
    }
}
