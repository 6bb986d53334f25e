/*
 * Size limits for the top clients table's buildPanel: the report's available height and the
 * current content panel width.
 */
package app.reports;

import app.grid.SizeProvider;

class TopClientsTableSizes implements SizeProvider {
	final TopClientsReport owner;

	TopClientsTableSizes(TopClientsReport owner) {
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
