/*
 * Shows one page image at the preview's current scale as a white page with a 5-pixel border in the
 * preview pane's background colour. The scaled copy is rebuilt in getPreferredSize only when the
 * scaled width or height changes. paintComponent draws at whatever size that call last recorded,
 * and the minimum and maximum sizes follow the preferred size.
 */
package brabeLio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class ScaledImagePanel extends JPanel {

  final PrintPreview preview;
  Image scaledImage = null;
  Dimension size = new Dimension();
  final Image sourceImage;

  ScaledImagePanel(PrintPreview paramPrintPreview, Image paramImage) {
	this.preview = paramPrintPreview;
    this.sourceImage = paramImage;
  }

  @Override
  public Dimension getPreferredSize() {
    // The result is cut down to whole pixels, so a width of 612 at scale 0.75 gives 459.
    int width = (int) (sourceImage.getWidth(null) * this.preview.scale);
    int height = (int) (sourceImage.getHeight(null) * this.preview.scale);
    if (size.width != width || size.height != height) {
      Image image = sourceImage;

      size.width = width;
      size.height = height;
      scaledImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
      // The extra 10 leaves 5 pixels on each side for the border drawn in paintComponent.
      setPreferredSize(new Dimension(size.width + 10, size.height + 10)); // background border
    }

    return super.getPreferredSize();
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  @Override
  public void paintComponent(Graphics g) {
    g.setColor(this.preview.pane.getBackground());
    g.fillRect(0, 0, size.width + 10, size.height + 10);
    g.setColor(Color.WHITE);
    g.fillRect(5, 5, size.width, size.height); // background page
    // Before the first size check there is no scaled copy, so only the border and the blank page
    // are painted.
    if (scaledImage != null) {
      g.drawImage(scaledImage, 5, 5, size.width, size.height, null);
    }
  }
}
