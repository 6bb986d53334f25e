/*
 * Handles any action by closing MainFrame's currently selected tab, whatever the event's source.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class RefreshActionListener implements ActionListener {
	final CashierPanel window;
	RefreshActionListener( CashierPanel window ) {
		this.window = window;
	}
	@Override
	public void actionPerformed( ActionEvent e ) {
		MainFrame.closeSelectedTab();
	}
}
