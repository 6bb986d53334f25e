/*
 * Fills the whole button in its owner dialog's pressed, rollover or normal color, checked in that
 * order, before normal button painting draws the text on top.
 */
package app.license;

import java.awt.Graphics;

import javax.swing.JButton;

class ColoredButton2 extends JButton {

	final AdRemovalDialog owner;

	ColoredButton2(AdRemovalDialog owner, String text) {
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
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
