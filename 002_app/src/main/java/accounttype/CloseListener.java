/*
 * Action listener for the account-type panel's close button that closes whichever tab is selected
 * in the main frame.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

/**
 * Implementação de ActionListener
 * 
 * 
 */
class CloseListener implements ActionListener {
	final AccountTypePanel parent;
	
	CloseListener(AccountTypePanel parent) {
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.closeSelectedTab();
	}
}
