/*
 * Maps function keys by code: F2 (113) reloads, F4 (115) finalizes the order and F5 (116) adds an
 * item. All other keys pass through untouched.
 */
package app.sales;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FunctionKeyAdapter extends KeyAdapter {
	final SalesPanel salesPanel;

	FunctionKeyAdapter(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == 113) {
			this.salesPanel.reload();
		} else if (e.getKeyCode() == 115) {
			this.salesPanel.finalizeOrder();
		} else if (e.getKeyCode() == 116) {
			this.salesPanel.addItem();
		}
	}
}
