/*
 * Item button whose background is a fixed light blue under default colours, and otherwise a tone
 * derived from the theme colour through ColorTint.adjustTone.
 */
package app.sales;

import java.awt.Color;

import uteis.ColorTint;

class ItemTextButton extends app.swing.GradientButton {

	private final QuickEntryPanel panel;

	ItemTextButton(QuickEntryPanel panel, String t) {
		super(t);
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
