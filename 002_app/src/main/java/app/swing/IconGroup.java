/*
 * Draws several icons as one. They run along one axis, separated by the gap, and each is placed
 * across the other axis by its alignment fraction. The size along the axis is the sum of the sizes
 * plus the gaps, and the size across is the largest icon.
 */
package app.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Several icons drawn as one, in a row or column with a gap between them. The alignments place
 * each icon across the other axis (0 = top/left, 1 = bottom/right).
 */
public class IconGroup implements Icon {

    private final Axis axis;
    private final int gap;
    private final float alignmentX;
    private final float alignmentY;
    private final Icon[] icons;

    public IconGroup(Axis axis, int gap, float alignmentX, float alignmentY, Icon... icons) {
        this.axis = axis;
        this.gap = gap;
        this.alignmentX = alignmentX;
        this.alignmentY = alignmentY;
        this.icons = icons;
    }

    public int getIconWidth() {
        return size(true);
    }

    public int getIconHeight() {
        return size(false);
    }

    /**
     * Example: X_AXIS, icons 16x16 and 24x10, gap 4: width is 16+24+4 = 44, height is max(16, 10)
     * = 16.
     */
    private int size(boolean width) {
        int size = 0;
        for (Icon icon : icons) {
            int s = width ? icon.getIconWidth() : icon.getIconHeight();
            size = (axis == Axis.X_AXIS) == width ? size + s : Math.max(size, s);
        }
        // Max(0, ...) keeps an empty group at size 0 instead of a negative gap.
        return (axis == Axis.X_AXIS) == width ? size + gap * Math.max(0, icons.length - 1) : size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();
        for (Icon icon : icons) {
            if (axis == Axis.X_AXIS) {
                // Only alignmentY matters on X_AXIS and only alignmentX on Y_AXIS: with height 16,
                // a 10-high icon and alignment 0.5, the offset is (16-10)*0.5 = 3.
                icon.paintIcon(c, g, x, y + (int) ((height - icon.getIconHeight()) * alignmentY));
                x += icon.getIconWidth() + gap;
            } else {
                icon.paintIcon(c, g, x + (int) ((width - icon.getIconWidth()) * alignmentX), y);
                y += icon.getIconHeight() + gap;
            }
        }
    }
}
