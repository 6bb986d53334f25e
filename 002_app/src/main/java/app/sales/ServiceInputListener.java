/*
 * Does the same for the service name field: every insert or removal calls refreshPrice first, so
 * the discount and addition are reset before updateSummary reads them.
 */
package app.sales;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ServiceInputListener implements DocumentListener {
	
	final SaleItemPanel owner;
	
	
	ServiceInputListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
    @Override
    public void changedUpdate(final DocumentEvent ev) {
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
