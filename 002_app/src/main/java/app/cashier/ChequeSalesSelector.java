/*
 * Supplies register choices to the reopen dialog. It loads recent registers according to that
 * dialog's last-only checkbox and labels each with its opening time and closing-user text, keyed
 * by register id. A null or empty load returns null, and text search always returns null.
 */
package app.cashier;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;
import uteis.Uteis;

class ChequeSalesSelector implements ItemProvider {
	final ReopenCashDialog owner;

	ChequeSalesSelector(ReopenCashDialog owner) {
		this.owner = owner;
	}

	@Override
	public Vector getItems() {
		final Vector vector = app.cashier.CashRegister.findRecentRegisters(owner.showLastOnlyCheckBox.isSelected());

		if (vector == null || vector.size() == 0) {
			return null;
		}

		final Vector vector2 = new Vector();
		for (int n = 0; n < vector.size(); n++) {
			final CashRegisterSummary summary = (CashRegisterSummary) vector.get(n);
			final String s = Uteis.formatDateTimeMedium(summary.getOpenedAt()) + " - " + summary.getCloseUserIdText();
			vector2.add(new NamedItem(summary.getId(), s));
		}

		return vector2;
	}

	@Override
	public NamedItem findItem(String searchString) {
		return null;
	}
}
