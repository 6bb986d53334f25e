/*
 * Supplies the balloon tooltip text. It uses the same hit box as the balloon click handler: 80
 * pixels before the left panel's right edge, 15 pixels down, and sized to the image.
 */
package app.sales;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.swing.ToolTipTextGenerator;
import uteis.Uteis;

class BalloonTooltipGenerator implements ToolTipTextGenerator {
	final JComponent component;
	final SalesPanel salesPanel;

	BalloonTooltipGenerator(SalesPanel salesPanel, JComponent component) {
		this.salesPanel = salesPanel;
		this.component = component;
	}

	/**
	 * Returns null, so no tooltip shows, in three cases: the birthday button is hidden, the
	 * selected order is already marked, or the point lies outside the balloon box.
	 */
	public String getToolTipText2(Point mousePosition) {
		if (!this.salesPanel.birthdayButton.isVisible()) {
			return null;
		}
		if (this.salesPanel.markedOrders
				.contains(this.salesPanel.getSelectedOrder())) {
			return null;
		}

		ImageIcon balloonImage = new ImageIcon(
				Uteis.findResourceUrl("imagens/baloes.png"));
		Point converted = SwingUtilities.convertPoint(this.component,
				mousePosition, this.salesPanel.toolbar);
		Rectangle balloonBounds = new Rectangle(
				this.salesPanel.leftPanel.getLocation().x
						+ this.salesPanel.leftPanel.getSize().width - 80, 15,
				balloonImage.getIconWidth(), balloonImage.getIconHeight());
		return balloonBounds.contains(converted) ? "<html>O cliente faz aniversário hoje.<br>Clique para ocultar os balões.</html>"
				: null;
	}
}
