/*
 * Gradient button that is always 120 pixels wide and takes its height from the cancel-order
 * button, so both share one row height.
 */
package app.sales;

import java.awt.Color;
import java.awt.Dimension;

import app.swing.GradientButton;

class BalloonLabel extends GradientButton {
	final SalesPanel salesPanel;

	BalloonLabel(SalesPanel salesPanel, Color base, String text) {
		super(base, text);
		this.salesPanel = salesPanel;
	}

	public Dimension getPreferredSize() {
		return new Dimension(120, this.salesPanel.cancelOrderButton
				.getPreferredSize().height);
	}
}
