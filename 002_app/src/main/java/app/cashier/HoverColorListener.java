package app.cashier;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import app.Theme;

/**
 * Adds a hover effect to the component it is attached to. Entering sets the source's text colour
 * to (0, 0, 200), and leaving restores the theme text colour. The source must be a JComponent or
 * the cast throws.
 */
class HoverColorListener extends MouseAdapter {
	final CashDrawerPanel owner;

	HoverColorListener(CashDrawerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
		((JComponent) mouseevent.getSource()).setForeground(
			new Color(0,
				  0,
				  200));
	}

	@Override
	public void mouseExited(MouseEvent mouseevent) {
		((JComponent) mouseevent.getSource()).setForeground(Theme.textColor);
	}
}
