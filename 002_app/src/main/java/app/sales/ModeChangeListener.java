/*
 * Reacts to the service radio button. Selected shows the service name field and label, while
 * deselected, meaning the product radio took over in their group, shows the product ones. Either
 * way the quantity resets to 1 and the summary is rebuilt before focus moves to the shown field.
 */
package app.sales;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ModeChangeListener implements ItemListener {
	
	final SaleItemPanel owner;
	
	
	ModeChangeListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void itemStateChanged(final ItemEvent ev) {
		if(ev.getStateChange() == ItemEvent.SELECTED) {
			owner.typeLabel.setText("<html><b>Serviço:</b></html>");
			owner.productCombo.setVisible(false);
			owner.serviceCombo.setVisible(true);
		} else {
			owner.typeLabel.setText("<html><b>Produto:</b></html>");
			owner.serviceCombo.setVisible(false);
			owner.productCombo.setVisible(true);
		}
		owner.quantitySpinner.setValue2(1);
		owner.updateSummary();
		
		if(ev.getStateChange() == ItemEvent.SELECTED) {
			owner.serviceCombo.requestFocus();
		} else {
			owner.productCombo.requestFocus();
		}
	}
}
