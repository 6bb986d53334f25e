/*
 * Drags the undecorated ProgressFrame using dragOrigin, which ProgressPressListener records on
 * each press; a drag with no recorded press does nothing.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the frame by the delta between press and drag positions.
 */
class ProgressDragListener extends MouseMotionAdapter {
    final ProgressFrame frame;

    ProgressDragListener(ProgressFrame frame) {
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
        // Both dx terms cancel to the pointer's offset from the press point: frame at (100,50),
        // pressed at (10,10), dragged to (15,12) ends at (105,52).
        int x = dx + e.getX() - (dx + frame.dragOrigin.x);
        int y = dy + e.getY() - (dy + frame.dragOrigin.y);
        frame.setLocation(dx + x, dy + y);
    }
}
