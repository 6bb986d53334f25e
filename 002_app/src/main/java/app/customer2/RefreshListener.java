/*
 * Refresh button handler that closes the main frame's selected tab; the panel reference is not
 * used.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class RefreshListener implements ActionListener {
	final PersonPanel owner;
	RefreshListener(PersonPanel owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.closeSelectedTab();
	}
}
