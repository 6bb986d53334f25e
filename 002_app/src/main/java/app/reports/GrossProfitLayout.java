/*
 * Supplies the grid with size limits from the owning gross profit report: its available height and
 * the current width of its content panel.
 */
package app.reports;

import app.grid.SizeProvider;

/**
 * Calcula o tamanho máximo disponível para a tabela.
 */
class GrossProfitLayout implements SizeProvider {

	final GrossProfitReport owner;

	GrossProfitLayout(final GrossProfitReport owner) {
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
