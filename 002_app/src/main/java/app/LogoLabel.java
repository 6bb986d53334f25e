/*
 * A JLabel that paints the imagens/logo80.png resource at (10, 5) after its normal text, so the
 * image appears on top of it. The image is loaded from the resource again on every paint.
 */
package app;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import uteis.Uteis;

class LogoLabel extends JLabel {
    final MessagePanelTask caller;

    LogoLabel(MessagePanelTask caller, String text) {
        super(text);
        this.caller = caller;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.drawImage((new ImageIcon(Uteis.findResourceUrl("imagens/logo80.png"))).getImage(), 10, 5, null);
    }
}
