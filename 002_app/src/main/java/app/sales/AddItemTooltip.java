/*
 * Supplies tooltip text that follows the panel's mode: "Novo Serviço" while the service combo is
 * visible, "Novo Produto" otherwise.
 */
package app.sales;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class AddItemTooltip implements ToolTipTextGenerator {

	final SaleItemPanel panel;

	AddItemTooltip(SaleItemPanel panel) {
		this.panel = panel;
	}

	@Override
	public String getToolTipText2(Point point) {
		return this.panel.serviceCombo.isVisible() ? "Novo Serviço" : "Novo Produto";
	}
}
