/*
 * Recomputes the adjustment total after each insertion or removal; setText fires both a removal
 * and an insertion, so the total may be recomputed twice.
 */
package app.stock;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TotalUpdateListener implements DocumentListener {

	final AdjustmentDialog owner;
	
	TotalUpdateListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	public void removeUpdate(DocumentEvent e) {
		owner.updateTotal();
	}

	
	public void insertUpdate(DocumentEvent e) {
		owner.updateTotal();
	}

	
	/**
	 * Attribute-only changes leave the text as it is, so there is nothing to recompute.
	 */
	public void changedUpdate(DocumentEvent event) { }
}
