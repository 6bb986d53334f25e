/*
 * Editor pane that paints all its content with antialiasing switched on.
 */
package app;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JEditorPane;

final class AntialiasedEditorPane extends JEditorPane {
	@Override
	public void paint(Graphics g) {
		// Drawing on a copy keeps the hint off the caller's Graphics; the copy is disposed
		// afterwards.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paint(g2d);
		g2d.dispose();
	}
}
