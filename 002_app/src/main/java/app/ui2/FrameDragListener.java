/*
 * Drags the undecorated TaskFrame using dragOrigin, which FramePressListener sets on each press; a
 * drag before any press is ignored.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the frame by the delta between press and drag positions.
 */
class FrameDragListener extends MouseMotionAdapter {
    final TaskFrame frame;

    FrameDragListener(TaskFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (frame.dragOrigin == null || frame.getLocation() == null
                || e == null) {
            return;
        }
        int dx = frame.getLocation().x;
        int dy = frame.getLocation().y;
        // The dx terms cancel, leaving the offset from the press point: frame at (100,50), pressed
        // at (10,10), dragged to (15,12), moves to (105,52).
        int x = dx + e.getX() - (dx + frame.dragOrigin.x);
        int y = dy + e.getY() - (dy + frame.dragOrigin.y);
        frame.setLocation(dx + x, dy + y);
    }
}
