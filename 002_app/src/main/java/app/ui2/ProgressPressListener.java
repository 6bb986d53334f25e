package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Records the press point inside the frame for drag support.
 */
class ProgressPressListener extends MouseAdapter {
    final ProgressFrame frame;

    ProgressPressListener(ProgressFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // In frame coordinates; used as the grab offset while dragging.
        frame.dragOrigin = e.getPoint();
    }
}
