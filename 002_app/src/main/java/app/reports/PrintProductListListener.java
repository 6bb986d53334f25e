package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Evento de clique do botão "imprimir" (ícone de impressora).
 */
class PrintProductListListener implements ActionListener {
	
	final ProductListPanel owner;

	PrintProductListListener(final ProductListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// Printing happens only if the print button is visible.
		this.owner.prepareUpdate();
	}
	
}
