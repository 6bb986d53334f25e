package app.reports;

import app.grid.SizeProvider;

/**
 * Calcula o tamanho máximo disponível para a tabela.
 */
class SalesLayout implements SizeProvider {

	final SalesReport owner;

	SalesLayout(final SalesReport owner) {
		this.owner = owner;
	}

	@Override
	public int getMaxHeight() {
		// The size is taken from the owner's current panel on each call.
		return this.owner.getAvailableHeight();
	}

	@Override
	public int getMaxWidth() {
		return this.owner.getContentPanel().getSize().width;
	}

}
