/*
 * Fills its whole area with the dialog's normal, hover or pressed green before the regular
 * painting. Because TrialEndDialog turns content-area filling off, this fill is the only
 * background under the text and border.
 */
package app.license;

import java.awt.Graphics;

import javax.swing.JButton;

class GreenButton extends JButton {
	final TrialEndDialog f;

	GreenButton(TrialEndDialog f, String text) {
		super(text);
		this.f=f;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (getModel().isPressed())
			g.setColor(TrialEndDialog.pressedColor);
		else if (getModel().isRollover())
			g.setColor(TrialEndDialog.hoverColor);
		else
			g.setColor(TrialEndDialog.normalColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
