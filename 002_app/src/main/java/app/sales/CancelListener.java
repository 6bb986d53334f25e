/*
 * Closes the item dialog without saving, so showDialog returns whatever result holds, which is
 * null unless a save set it.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	
	final SaleItemPanel owner;
	
	
	CancelListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		owner.dialog.dispose();
	}
}
