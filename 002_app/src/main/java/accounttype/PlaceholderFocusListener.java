package accounttype;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Clears the "all" placeholder on focus so the user can type, and puts it back when focus leaves
 * an empty field.
 */
class PlaceholderFocusListener implements FocusListener {
	final AccountTypeAutoComplete owner;
	
	PlaceholderFocusListener(AccountTypeAutoComplete owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		if (owner.getText2().equals("--- Todos ---"))
			owner.getTextField().setText("");
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		if (owner.getText2().equals(""))
			owner.getTextField().setText("--- Todos ---");
	}
}
