/*
 * Turns a mouse press on the component it is attached to into a click of the panel's discount
 * button, which runs that button's action listeners.
 */
package app.sales;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressClickAdapter extends MouseAdapter {

	final SaleItemPanel panel;

	PressClickAdapter(SaleItemPanel panel) {
		this.panel = panel;
	}

	public void mousePressed(MouseEvent event) {
		this.panel.discountButton.doClick();
	}
}
