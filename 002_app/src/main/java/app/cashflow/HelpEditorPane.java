/*
 * Editor pane that paints with antialiasing on a copy of the Graphics. The copy is disposed
 * afterwards, so the hint never reaches the caller's context.
 */
package app.cashflow;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JEditorPane;

final class HelpEditorPane extends JEditorPane {
    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g2);
        g2.dispose();
    }
}
