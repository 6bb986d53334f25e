/*
 * Supplies the grid with size limits from the owning sold-items report: its available height and
 * the current width of its content panel.
 */
package app.reports;

import app.grid.SizeProvider;

/**
 * Calcula o tamanho máximo disponível para a tabela.
 */
class SalesItemsLayout implements SizeProvider {

	final SalesItemsReport owner;

	SalesItemsLayout(final SalesItemsReport owner) {
		this.owner = owner;
	}
	
	@Override
	public int getMaxHeight() {
		return this.owner.getAvailableHeight();
	}

	@Override
	public int getMaxWidth() {
		return this.owner.getContentPanel().getSize().width;
	}
	
}
