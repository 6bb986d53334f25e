/*
 * HTML pane that paints a logo at (40, 10) over its rendered content. The image is loaded from
 * resources again on every paint call.
 */
package app;

import java.awt.Graphics;

import javax.swing.ImageIcon;

import app.swing.HtmlPane;
import uteis.Uteis;

class LogoMessagePanel extends HtmlPane {

    final AbruptShutdownNotice task;

    LogoMessagePanel(AbruptShutdownNotice task, String text) {
        super(text);
        this.task = task;
    }

    @Override
    public void paint(Graphics grphcs) {
        super.paint(grphcs);
        grphcs.drawImage(new ImageIcon(Uteis.findResourceUrl("imagens/logo40.png")).getImage(), 40, 10, null);
    }
}
