package app.reports;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Ajusta a seleção padrão ao alterar o tipo de relatório.
 */
class AccountsClosureItemListener implements ItemListener {
	final AccountsReport owner;
	AccountsClosureItemListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		// JComboBox fires deselect and select for each change; reacting only to the select avoids
		// a double update.
		if (e.getStateChange() == ItemEvent.DESELECTED) return;
		owner.syncDefaultRadio();
		owner.prepareUpdate();
	}
}
