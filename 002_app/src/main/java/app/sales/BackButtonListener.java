/*
 * A back button click returns the panel to its first list: it clears the picked id to -1, resets
 * to the services view, rebuilds the row and focuses its first item.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {

	private final QuickEntryPanel panel;

	BackButtonListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.selectedServiceId = -1;
		panel.showingServices = true;
		panel.serviceToggleButton.setText("Serviços");
		panel.refreshItems();
		panel.focusFirstVisible();
	}

}
