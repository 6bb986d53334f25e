/*
 * Border that draws a rounded rectangle outline in the graphics' current color, with the radius
 * used as the corner arc width and height.
 */
package app.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class RoundedBorder implements Border {

    private int radius;

    public RoundedBorder(int radius) {
        this.radius = radius;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // The insets are uneven. Radius 8 gives top 9, left 9, bottom 10, right 8.
        return new Insets(this.radius + 1, this.radius + 1, this.radius + 2,
                this.radius);
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
                            int height) {
        // Subtracting 1 keeps the right and bottom strokes inside the given area.
        g.drawRoundRect(x, y, width - 1, height - 1, radius, radius);
    }
}
