package app.ui2;

import app.AppConfig;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Records the press point inside the frame for drag support. With
 * Ctrl+Shift held it also sets the application flag and restores the last
 * status.
 */
class FramePressListener extends MouseAdapter {
    final TaskFrame frame;

    FramePressListener(TaskFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Stored in frame coordinates; FrameDragListener uses it as the grab offset.
        frame.dragOrigin = e.getPoint();
        // Ctrl+Shift: set the flag and show the last status passed to advanceStatus
        if (e.isControlDown() && e.isShiftDown()) {
            // The flag is written from the EDT and is never reset here.
            AppConfig.autoEnabled = true;
            // This makes the last value passed to advanceStatus the new base status and resets the
            // counter.
            ProgressState.restoreStatus();
        }
    }
}
