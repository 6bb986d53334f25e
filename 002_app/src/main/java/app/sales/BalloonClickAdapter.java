/*
 * Toggles the marked state of the selected order when a mouse press lands on the balloon image.
 * The press is converted to toolbar coordinates and tested against a hit box that is rebuilt on
 * every press from the left panel's bounds.
 */
package app.sales;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import uteis.Uteis;

class BalloonClickAdapter extends MouseAdapter {
	final JComponent component;
	final SalesPanel salesPanel;

	BalloonClickAdapter(SalesPanel salesPanel, JComponent component) {
		this.salesPanel = salesPanel;
		this.component = component;
	}

	public void mousePressed(MouseEvent e) {
		ImageIcon balloonImage = new ImageIcon(
				Uteis.findResourceUrl("imagens/baloes.png"));
		MouseEvent converted = SwingUtilities.convertMouseEvent(
				this.component, e, this.salesPanel.toolbar);
		// The box starts 80 pixels before the left panel's right edge, at y 15. For example, a
		// left panel at x 0 that is 300 wide puts the box at x 220.
		Rectangle balloonBounds = new Rectangle(
				this.salesPanel.leftPanel.getLocation().x
						+ this.salesPanel.leftPanel.getSize().width - 80, 15,
				balloonImage.getIconWidth(), balloonImage.getIconHeight());
		if (balloonBounds.contains(converted.getPoint())) {
			this.salesPanel.toggleMarkedOrder();
		}
	}
}
