/*
 * Action listener for the panel's Localizar button that opens the account-type search popup
 * through openSearch.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implementação de ActionListener
 * 
 * 
 */
class OpenSearchListener implements ActionListener {
	final AccountTypePanel parent;
	
	OpenSearchListener(AccountTypePanel parent) {
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.openSearch();
	}
}
