/*
 * Paints a panel whose background is an image stretched to fill it, covered by a light gray wash
 * at 70% opacity, and then lets Swing paint the panel's own contents and children on top. The main
 * method shows the effect with a 4 by 4 grid of labels in a 400 by 300 frame.
 */
package app.swing;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uteis.Uteis;

public class BackPanel extends JPanel {

    private Image backgroundImage;

    public BackPanel() {
        super();
        backgroundImage = new ImageIcon(Uteis.findResourceUrl("imagens/casca_arvore.jpg")).getImage();
    }

    @Override
    public void paint(Graphics g) {
        // The image is scaled to the panel's current size on every paint, so it stretches when the
        // panel is resized.
        g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.lightGray);
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
        g2d.setComposite(ac);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        // Opaque is cleared so super.paint does not fill the background over the image and wash;
        // it is set back afterwards so isOpaque still reports true.
        setOpaque(false);
        super.paint(g);
        setOpaque(true);
    }

    public static void main(String[] args) {
        JFrame jFrame = new JFrame("Test back");
        jFrame.setLayout(new BorderLayout());
        BackPanel backPanel = new BackPanel();
        backPanel.setLayout(new GridLayout(4, 4));
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                backPanel.add(new JLabel(" i = " + i + " j = " + j));
            }
        jFrame.add(backPanel, BorderLayout.CENTER);
        jFrame.setBounds(50, 50, 400, 300);
        jFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jFrame.setVisible(true);
    }
}
