package app.ui2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Translucent overlay panel with a semi-transparent gray background.
 * <p>
 * Extends JPanel and overrides {@code paint} to draw the semi-transparent
 * overlay before painting child components (the ProgressPanel).
 */
class TranslucentPanel extends JPanel {
    final TaskOverlay overlay;

    TranslucentPanel(TaskOverlay overlay, LayoutManager layout) {
        super(layout);
        this.overlay = overlay;
    }

    @Override
    public void paint(Graphics g) {
        // Light gray with alpha 180 of 255 leaves the window beneath faintly visible.
        g.setColor(new Color(220, 220, 220, 180));
        g.fillRect(0, 0, getWidth(), getHeight());
        // Children are painted after the fill so that the progress panel sits above the tint.
        super.paint(g); // paints child components on top
    }
}
