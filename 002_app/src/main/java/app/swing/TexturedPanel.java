/*
 * Panel that tiles a TexturePaint over its area inside the insets. The tile is built from one of
 * three sources: two-color stripes, a boolean grid pattern, or an image or icon. Constructors and
 * setters all go through the private build methods, which replace the single texture field.
 * paintComponent only reads that field. Null or unusable inputs either fall back to stripes or
 * clear the texture, and a null texture paints nothing extra.
 */
package app.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JPanel;

public class TexturedPanel extends JPanel {
    /**
     * Null means only the normal panel background is painted.
     */
    private TexturePaint texture = null;
    /**
     * Stored colors are reused for the stripe fallback when setImage or setIcon gets null; the
     * grid methods never update them.
     */
    private Color foregroundColor = Color.WHITE;
    private Color backgroundColor = Color.GRAY;

    /**
     * When false, paintComponent skips the texture but keeps the normal background painting.
     */
    private boolean paintEnabled = true;

    public TexturedPanel() {
        this.foregroundColor = Color.WHITE;
        // This takes the look and feel background at construction time; a later setBackground does
        // not rebuild the texture.
        this.backgroundColor = this.getBackground();
        buildColorTexture(this.foregroundColor, this.backgroundColor);
    }

    public TexturedPanel(Color firstColor, Color secondColor) {
        this.foregroundColor = (firstColor != null) ? firstColor : Color.WHITE;
        this.backgroundColor = (secondColor != null) ? secondColor
                : this.getBackground();
        buildColorTexture(this.foregroundColor, this.backgroundColor);
    }

    /**
     * With a null or empty grid, buildGridTexture falls back to stripes in these colors.
     */
    public TexturedPanel(Color paint, Color background, boolean[][] gridPattern) {
        this.foregroundColor = (paint != null) ? paint : Color.WHITE;
        this.backgroundColor = (background != null) ? background
                : this.getBackground();
        buildGridTexture(this.foregroundColor, this.backgroundColor, gridPattern, 1);
    }

    public TexturedPanel(Color paint, Color background, boolean[][] gridPattern, int cellSize) {
        this.foregroundColor = (paint != null) ? paint : Color.WHITE;
        this.backgroundColor = (background != null) ? background
                : this.getBackground();
        buildGridTexture(this.foregroundColor, this.backgroundColor, gridPattern, cellSize);
    }

    public TexturedPanel(Image img) {
        this(img, new FlowLayout(FlowLayout.CENTER, 0, 0));
    }

    /**
     * Only this constructor and the Image one that delegates here set a layout; the rest keep
     * JPanel's default.
     */
    public TexturedPanel(Image img, LayoutManager layout) {
        super(layout);

        this.foregroundColor = Color.WHITE;
        this.backgroundColor = this.getBackground();

        if (img != null) {
            buildImageTexture(img);
        } else {
            buildColorTexture(this.foregroundColor, this.backgroundColor);
        }
    }

    public TexturedPanel(final Icon icon) {
        this.foregroundColor = Color.WHITE;
        this.backgroundColor = this.getBackground();

        if (icon != null) {
            buildIconTexture(icon);
        } else {
            buildColorTexture(this.foregroundColor, this.backgroundColor);
        }
    }

    /**
     * Unlike setPatternGridScaled, bad input returns here and leaves the current texture
     * untouched.
     */
    public void setPatternGrid(Color paint, Color background, boolean[][] gridPattern) {
        // Quick error checking
        if ((paint == null) || (background == null) || (gridPattern == null)) {
            return;
        }
        if ((gridPattern.length <= 0) || (gridPattern[0].length <= 0)) {
            return;
        }

        buildGridTexture(paint, background, gridPattern, 1);
    }

    /**
     * No input checks here. A null or empty grid gives stripes, and a null color clears the
     * texture.
     */
    public void setPatternGridScaled(Color paint, Color background, boolean[][] gridPattern, int cellSize) {
        buildGridTexture(paint, background, gridPattern, cellSize);
    }

    /**
     * If either color is null, the call does nothing.
     */
    public void setColors(Color colorPaint, Color colorBack) {

        if ((colorPaint != null) && (colorBack != null)) {
            this.foregroundColor = colorPaint;
            this.backgroundColor = colorBack;
            buildColorTexture(this.foregroundColor, this.backgroundColor);
        }
    }

    /**
     * With null, this reverts to stripes in the stored colors.
     */
    public void setImage(final Image img) {
        if (img != null) {
            buildImageTexture(img);
        } else {
            buildColorTexture(this.foregroundColor, this.backgroundColor);
        }
    }

    public void setIcon(final Icon icon) {
        if (icon != null) {
            buildIconTexture(icon);
        } else {
            buildColorTexture(this.foregroundColor, this.backgroundColor);
        }
    }

    /**
     * Returns the texture's generated tile image, not the Image or Icon that was passed in.
     */
    public Image getImage() {
        if (this.texture == null) {
            return null;
        } else {
            return this.texture.getImage();
        }
    }

    /**
     * The tile is 6x6. The background fills it, and paint-colored lines run across rows 2 and 5.
     * Tiled, this gives one line every three pixel rows.
     */
    private void buildColorTexture(Color paint, Color background) {
        if ((paint == null) || (background == null)) {
            this.texture = null;
        } else {
            // let's make a 6x6 BufferedImage and fill it with a pattern.
            int w = 6;
            int h = 6;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = img.createGraphics();

            // Fill with the background color
            g2.setColor(background);
            g2.fillRect(0, 0, w, h);

            // Draw two horizontal lines
            g2.setColor(paint);
            g2.drawLine(0, 2, w, 2); // HorizontalLine
            g2.drawLine(0, 5, w, 5); // HorizontalLine

            // Create a new Texture Paint
            this.texture = new TexturePaint(img, new Rectangle(0, 0, w, h));

            // Clean up rendering system
            g2.dispose();
        }
    }

    private void buildGridTexture(Color paint, Color background, boolean[][] grid, int cellSize) {
        // Quick error checking
        if ((grid == null) || (grid.length < 1) || (grid[0].length < 1)) {
            buildColorTexture(paint, background);
            return;
        }

        if ((paint == null) || (background == null)) {
            this.texture = null;
            return;
        }

        // create BufferedImage and fill it with a pattern.
        cellSize = Math.max(1, cellSize);
        int gridWidth = grid[0].length;
        int gridHeight = grid.length;
        BufferedImage img = new BufferedImage(gridWidth * cellSize, gridHeight
                * cellSize, BufferedImage.TYPE_INT_ARGB);

        // Draw a pattern in the image
        Graphics2D g2 = img.createGraphics();

        // Fill with the background color
        g2.setColor(background);
        g2.fillRect(0, 0, gridWidth * cellSize, gridHeight * cellSize);

        // Draw our pattern
        g2.setColor(paint);
        for (int row = 0; row < gridHeight; row++) {
            for (int col = 0; col < gridWidth; col++) {
                // Rows shorter than the first throw for the missing cells; each throw is printed
                // and the cell stays background. Extra cells in longer rows are never read.
                try {
                    if (grid[row][col]) {
                        g2.fillRect(col * cellSize, row * cellSize, cellSize, cellSize);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        // Create a new Texture Paint with the BufferedImage
        this.texture = new TexturePaint(img, new Rectangle(0, 0, gridWidth * cellSize,
                gridHeight * cellSize));

        // Clean up rendering system
        g2.dispose();
    }

    /**
     * The image is copied into a new ARGB buffer the size it reports right now.
     */
    private void buildImageTexture(final Image image) {
        // Quick error checking
        if (image == null) {
            this.texture = null;
            return;
        }

        // Convert the Image to a BufferedImage
        int w = image.getWidth(this);
        // The width and height are read with this panel as the observer.
        int h = image.getHeight(this);

        // Sizes are not positive until the image has loaded
        if ((w > 0) && (h > 0)) {
            // Fill out a BufferedImage
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = img.createGraphics();
            g2.drawImage(image, 0, 0, this);

            // Create a new Texture Paint with the BufferedImage
            this.texture = new TexturePaint(img, new Rectangle(0, 0, w, h));

            // Clean up rendering system
            g2.dispose();
        } else {
            // A later finished load does not rebuild the texture; only another setImage call does.
            this.texture = null;
        }
    }

    /**
     * The icon is painted once into a buffer its own size, with this panel as the component
     * argument.
     */
    private void buildIconTexture(final Icon icon) {
        // Quick error checking
        if (icon == null) {
            this.texture = null;
            return;
        }

        // Get sizes
        int iconWidth = icon.getIconWidth();
        int iconHeight = icon.getIconHeight();

        // Check for valid data
        if ((iconWidth > 0) && (iconHeight > 0)) {
            // Create new BufferedImage and Graphics
            BufferedImage textureImage = new BufferedImage(iconWidth, iconHeight,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = textureImage.createGraphics();

            // Paint the icon here
            icon.paintIcon(this, g, 0, 0);

            // Create a new Texture Paint with the BufferedImage
            this.texture = new TexturePaint(textureImage, new Rectangle(0, 0,
                    iconWidth, iconHeight));

            // Clean up rendering system
            g.dispose();
        }

        // Looks like our icon was empty.
        else {
            // An icon of zero width or zero height leaves no texture.
            this.texture = null;
        }
    }

    public boolean isPaintEnabled() {
        return paintEnabled;
    }

    public void setPaintEnabled(boolean paintEnabled) {
        this.paintEnabled = paintEnabled;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The normal background is painted first, so with the texture off or null the panel looks
        // like a plain JPanel.
        super.paintComponent(g);

        // Only perform our paint when active.
        if ((this.paintEnabled == false) || (this.texture == null)) {
            return;
        }

        // Shortcuts
        int panelWidth = this.getWidth();
        int panelHeight = this.getHeight();
        Insets border = this.getInsets();

        // Setup drawing area
        int drawX = border.left;
        int drawY = border.top;
        // The fill stays inside the insets, so the border area gets no texture. The tile anchor
        // stays at (0,0) of the panel, so tiles line up with the panel's origin, not the inset
        // edge.
        int drawWidth = (panelWidth - border.left) - border.right;
        int drawHeight = (panelHeight - border.top) - border.bottom;

        // Draw filled rectangle using the TexturePaint.
        if ((drawWidth >= 0) && (drawHeight >= 0)) {
            Graphics2D g2 = (Graphics2D) g;
            Paint oldPaint = g2.getPaint();
            g2.setPaint(this.texture);
            g2.fillRect(drawX, drawY, drawWidth, drawHeight);
            // The previous paint is restored so that later painting with this Graphics does not
            // draw with the texture.
            g2.setPaint(oldPaint);
        }
    }

}
