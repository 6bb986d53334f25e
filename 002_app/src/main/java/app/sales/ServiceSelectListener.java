/*
 * When a professional is chosen, refreshes the service field's suggestions for that professional's
 * id; clearing the selection leaves them unchanged.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.items.NamedItem;

final class ServiceSelectListener implements ActionListener {
	
	final SaleItemPanel owner;
	
	
	ServiceSelectListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		final NamedItem item = owner.itemCombo.getSelectedEntry(); 
		if (item != null) {
			owner.serviceCombo.refreshSuggestions(item.getId());
		}
	}
}
