/*
 * Undecorated, fixed-size window with no close action of its own, moved by dragging its body.
 * FrameDragListener stores the mouse-press point in the shared dragPoint field for the motion
 * listener. Each time it is shown, it repacks and centres on the screen.
 */
package accounttype;

import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import uteis.Uteis;

public class DraggableFrame extends JFrame {

  public DraggableFrame() {
    super("Salon Suite");
    setIconImage(new ImageIcon(Uteis.findResourceUrl("imagens/logo.png")).getImage());
    setUndecorated(true);
    setResizable(false);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addMouseListener(new FrameDragListener(this));
    addMouseMotionListener(new FrameDragMotionListener(this));
  }

  Point dragPoint;

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      pack();
      setLocationRelativeTo(null);
    }
    super.setVisible(visible);
  }

}
