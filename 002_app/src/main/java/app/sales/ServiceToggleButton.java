/*
 * Toggle button with text and icon whose background is light blue under default colours, and
 * otherwise a tone derived from the theme colour through ColorTint.adjustTone.
 */
package app.sales;

import java.awt.Color;

import javax.swing.Icon;

import uteis.ColorTint;

class ServiceToggleButton extends app.swing.GradientButton {

	private final QuickEntryPanel panel;

	ServiceToggleButton(QuickEntryPanel panel, String t, Icon ic) {
		super(t, ic);
		this.panel = panel;
	}

	@Override
	public Color getBackground() {
		if (app.Theme.useDefaultColors) {
			return new Color(184, 207, 230);
		} else {
			return ColorTint.adjustTone(app.Theme.themeColor, 20, 50);
		}
	}
}
