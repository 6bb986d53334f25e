/*
 * Resets the panel's professional, quantity, price, discount and addition fields through
 * clearFields when Clear is pressed.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener implements ActionListener {

	final SaleItemPanel owner;
	
	
	ClearListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		owner.clearFields();
	}
}
