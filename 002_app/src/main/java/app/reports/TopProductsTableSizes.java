/*
 * Size limits for the top products table's buildPanel: the report's available height and the
 * current width of its content panel.
 */
package app.reports;

import app.grid.SizeProvider;

class TopProductsTableSizes implements SizeProvider {
	final TopProductsReport owner;

	TopProductsTableSizes(TopProductsReport owner) {
		this.owner = owner;
	}

	@Override
	public int getMaxHeight() {
		return owner.getAvailableHeight();
	}

	@Override
	public int getMaxWidth() {
		return owner.getContentPanel().getSize().width;
	}
}
