/*
 * JButton that fills its own background with the owner dialog's normal, hover or pressed color,
 * chosen from the button model.
 */
package app.license;

import java.awt.Graphics;

import javax.swing.JButton;

class ColoredButton extends JButton {
	
	final BackupPromoDialog owner;
	
	ColoredButton(BackupPromoDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (getModel().isPressed()) {
			g.setColor(owner.pressedColor);
		} else if (getModel().isRollover()) {
			g.setColor(owner.hoverColor);
		} else {
			g.setColor(owner.normalColor);
		}
	
		// The fill comes before super.paintComponent so the label is drawn on top of it.
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);		
	}
	
}
