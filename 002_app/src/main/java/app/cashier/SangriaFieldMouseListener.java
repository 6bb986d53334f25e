/*
 * Pressing the mouse in the value field opens cheque selection, but only while the cheques button
 * is visible.
 */
package app.cashier;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SangriaFieldMouseListener extends MouseAdapter {
	final SangriaDialog table;
	SangriaFieldMouseListener(SangriaDialog table) {
		this.table = table;
	}
	public void mousePressed(MouseEvent e) {
		if (table.chequesButton.isVisible()) {
			table.chequesButton.doClick();
		}
	}
}
