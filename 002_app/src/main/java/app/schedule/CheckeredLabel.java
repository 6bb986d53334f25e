/*
 * Paints the normal label, then draws a one-pixel checkerboard of dots over it, kept inside the
 * given side insets.
 */
package app.schedule;

import java.awt.Graphics;

import javax.swing.JLabel;

  class CheckeredLabel extends JLabel {

    CheckeredLabel(AppointmentCellRenderer parent, int left, int right, int top, int bottom) {
      this.parent = parent;
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
    }

    @Override
    public void paint(Graphics graphics) {
      super.paint(graphics);

      // A pixel is drawn where x + y is even, in the graphics' current color. The start is
      // inclusive and the end exclusive, so left and right insets of 2 on a width of 10 cover x
      // from 2 to 7.
      for (int x = left; x < (getWidth() - right); x++) {
        for (int y = top; y < (getHeight() - bottom); y++) {
          if (((x + y) % 2) == 0) {
            graphics.drawLine(x, y, x, y);
          }
        }
      }
    }

    final int left;
    final int right;
    final int top;
    final int bottom;
    final AppointmentCellRenderer parent;

  }
