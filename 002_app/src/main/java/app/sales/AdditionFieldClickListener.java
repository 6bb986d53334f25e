/*
 * Turns a mouse press on the read-only addition field into a click of the panel's addition button,
 * so the field works as a second way to open it.
 */
package app.sales;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AdditionFieldClickListener extends MouseAdapter {
	
	final SaleItemPanel owner;
	
	
	AdditionFieldClickListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		owner.additionButton.doClick();
	}
}
