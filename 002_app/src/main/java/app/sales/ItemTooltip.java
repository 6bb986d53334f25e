/*
 * Returns the panel's summary field as tooltip text, read fresh each time a tooltip is requested.
 */
package app.sales;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class ItemTooltip implements ToolTipTextGenerator {

	final SaleItemPanel panel;

	ItemTooltip(SaleItemPanel panel) {
		this.panel = panel;
	}

	@Override
	public String getToolTipText2(Point point) {
		return this.panel.summary;
	}
}
