/*
 * Opens the cashier combo's popup whenever the watched component gains focus, so the list appears
 * without a click.
 */
package app.cashier;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PopupFocusAdapter extends FocusAdapter {
	final ReopenCashDialog owner;

	PopupFocusAdapter(ReopenCashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent focusevent) {
		owner.cashierCombo.showPopup();
	}
}
