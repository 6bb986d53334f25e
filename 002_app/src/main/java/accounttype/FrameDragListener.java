/*
 * Saves the point where the mouse was pressed, in frame coordinates, into the frame's shared
 * dragPoint field for the drag-motion handling that follows.
 */
package accounttype;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameDragListener extends MouseAdapter {

    final DraggableFrame frame;

    FrameDragListener(DraggableFrame frame) {
      this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      frame.dragPoint = e.getPoint();
      frame.getComponentAt(frame.dragPoint);
    }

}
