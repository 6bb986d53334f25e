/*
 * Moves keyboard focus to the value field as soon as the sangria window opens.
 */
package app.cashier;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SangriaWindowListener extends WindowAdapter {
	final SangriaDialog table;
	SangriaWindowListener(SangriaDialog table) {
		this.table = table;
	}
	public void windowOpened(WindowEvent e) {
		table.valueField.requestFocus();
	}
}
