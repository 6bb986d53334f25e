/*
 * Supplies the grid with size limits from the owning customer payments report: the height the
 * report gives as available and the current width of its content panel.
 */
package app.reports;

import app.grid.SizeProvider;

/**
 * Calcula o tamanho máximo disponível para a tabela.
 */
class CustomerPaymentsLayout implements SizeProvider {

	final CustomerPaymentsReport owner;

	CustomerPaymentsLayout(final CustomerPaymentsReport owner) {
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
