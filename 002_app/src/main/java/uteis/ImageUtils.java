package uteis;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;

public class ImageUtils {

    /**
     * Renders the HTML at its preferred size and passes it through the given image format
     * ("gif", "png", "jpg"), so the result looks as that format would print.
     */
    public static BufferedImage htmlToImage(String html, String imageType) {
        JEditorPane pane = new JEditorPane("text/html", html);
        pane.setEditable(false);
        Dimension size = pane.getPreferredSize();
        // Without setSize the pane has zero bounds and prints nothing.
        pane.setSize(size);
        // At least 1x1, because BufferedImage rejects a zero width or height.
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        pane.print(g);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // write returns false when no writer exists for the type. In that case, or when
            // reading back gives null, the unconverted image is returned.
            if (ImageIO.write(image, imageType, out)) {
                BufferedImage converted = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
                if (converted != null) {
                    return converted;
                }
            }
        } catch (IOException e) {
            logging.ProgramLog.logException(e, "Erro ao converter a imagem para " + imageType);
        }
        return image;
    }
}
