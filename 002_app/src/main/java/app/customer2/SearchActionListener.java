/*
 * Button handler that opens the search on its PersonPanel.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
	final PersonPanel owner;
	
	SearchActionListener(PersonPanel owner) { this.owner = owner; }
	
	@Override
	public void actionPerformed(ActionEvent e) { owner.openSearch(); }
}
