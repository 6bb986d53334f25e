/*
 * A toggle click switches between services and products, relabels the button and rebuilds the row;
 * refreshItems switches back if the chosen kind has no active entries.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceProductToggleListener implements ActionListener {

	private final QuickEntryPanel panel;

	ServiceProductToggleListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.showingServices = !panel.showingServices;
		panel.serviceToggleButton.setText(panel.showingServices ? "Serviços" : "Produtos");
		panel.refreshItems();
	}

}
