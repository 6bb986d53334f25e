/*
 * Item source for the cashier panel's register selector. It calls findRecentRegisters with false,
 * where ChequeSalesSelector passes its checkbox state. Each register becomes a NamedItem whose id
 * is the register id and whose label joins the opening date-time with the closing-user text. A
 * null or empty result gives null, and text search returns null.
 */
package app.cashier;

import java.util.Vector;

import app.items.ItemProvider;
import app.items.NamedItem;
import uteis.Uteis;

class OpenBoxOptionsSource implements ItemProvider {
    final CashierPanel owner;

    OpenBoxOptionsSource(final CashierPanel arg0) {
        this.owner = arg0;
    }

    @Override
    public Vector getItems() {
        final Vector v = CashRegister.findRecentRegisters(false);
        if ((v == null) || (v.size() == 0)) {
            return null;
        }

        Vector entries = new Vector();
        for (int i = 0; i < v.size(); ++i) {
            final CashRegisterSummary summary = (CashRegisterSummary) v.get(i);
            final String message = Uteis.formatDateTimeMedium(summary.getOpenedAt()) + " - "
                    + summary.getCloseUserIdText();
            entries.add(new NamedItem(summary.getId(), message));
        }

        return entries;
    }

    @Override
    public NamedItem findItem(String searchString) {
        return null;
    }
}
