/*
 * Focuses the quantity field of the owning AdjustmentDialog when its window first opens.
 */
package app.stock;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdjustmentWindowListener extends WindowAdapter {

	final AdjustmentDialog owner;
	
	AdjustmentWindowListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void windowOpened(WindowEvent event) {
		owner.quantityField.requestFocus();
	}
}
