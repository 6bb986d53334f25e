package app.reports;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Ao selecionar a opção, habilita a lista de produtos e limpa e desabilita a de serviços.
 */
class FilterToggleListener implements ItemListener {
	
	final FilterPanel filterPanel;

	FilterToggleListener(final FilterPanel filterPanel) {
		this.filterPanel = filterPanel;
	}
	
	@Override
	public void itemStateChanged(final ItemEvent event) {
		// Only selection is handled; deselecting the option changes nothing.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			// Products become active with the first entry selected, while services are cleared
			// with index -1 and disabled.
			this.filterPanel.productCombo.setSelectedIndex(0);
			this.filterPanel.productCombo.setEnabled(true);
			this.filterPanel.serviceCombo.setSelectedIndex(-1);
			this.filterPanel.serviceCombo.setEnabled(false);
		}
	}
	
}
