package accounttype;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the frame so the press point stays under the mouse while dragging.
 */
class FrameDragMotionListener extends MouseMotionAdapter {

    final DraggableFrame frame;

    FrameDragMotionListener(DraggableFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
      if (frame.dragPoint == null)
        return;
      // Event coordinates are relative to the frame: pressed at (10, 5) and dragged to (30, 8),
      // the frame moves by (20, 3).
      frame.setLocation(frame.getX() + e.getX() - frame.dragPoint.x, frame.getY() + e.getY() - frame.dragPoint.y);
    }

}
