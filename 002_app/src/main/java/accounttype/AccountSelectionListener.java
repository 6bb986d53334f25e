/*
 * Reloads the owner panel's selected account type and hides all ToolTipVini tooltips once a change
 * to the type list's selection has settled.
 */
package accounttype;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class AccountSelectionListener implements ListSelectionListener {

	final AccountTypePanel owner;

	AccountSelectionListener(AccountTypePanel _owner) {
		owner = _owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips the intermediate events fired while a selection is still being adjusted.
		if(!e.getValueIsAdjusting()) {
			owner.loadSelectedType();
			ToolTipVini.hideAll();
		}
	}

}
