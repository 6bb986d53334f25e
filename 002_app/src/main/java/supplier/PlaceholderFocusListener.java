package supplier;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Clears the "all" placeholder on focus and restores it when the field is left empty
class PlaceholderFocusListener implements FocusListener {
	final SupplierAutoComplete owner;

	PlaceholderFocusListener(SupplierAutoComplete autoComplete) {
		this.owner = autoComplete;
	}

	@Override
	public void focusGained(FocusEvent event) {
		// This literal must match the one inserted by SupplierSuggestionProvider, or the
		// placeholder is never cleared.
		if (this.owner.getText2().equals("--- Todos ---")) {
			this.owner.getTextField().setText("");
		}
	}

	@Override
	public void focusLost(FocusEvent event) {
		// Only an empty field gets the placeholder back; typed text is kept.
		if (this.owner.getText2().equals("")) {
			this.owner.getTextField().setText("--- Todos ---");
		}
	}
}
