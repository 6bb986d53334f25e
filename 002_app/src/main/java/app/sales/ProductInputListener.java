/*
 * Keeps the price-related fields in step with typing in the product name field: each insert or
 * removal resets them through refreshPrice, then rebuilds the summary from the new name.
 */
package app.sales;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ProductInputListener implements DocumentListener {
	
	final SaleItemPanel owner;
	
	
	ProductInputListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void changedUpdate(DocumentEvent d) {
        // in plain text mode should not be called
    }
    
    @Override
    public void removeUpdate(DocumentEvent de) {
    	owner.refreshPrice();
    	owner.updateSummary();
    }
    
    @Override
    public void insertUpdate(DocumentEvent de) {
    	owner.refreshPrice();
    	owner.updateSummary();
    }
}
