/*
 * Text pane whose foreground always comes from Theme.textColor, regardless of any color set on it.
 */
package app.sales;

import java.awt.Color;

import javax.swing.JTextPane;

import app.Theme;

class ThemedTextPane extends JTextPane {
	final SalesPanel salesPanel;

	ThemedTextPane(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public Color getForeground() {
		return Theme.textColor;
	}
}
