/*
 * Supplies cash registers as selectable named items: getItems turns each CashRegisterSummary
 * returned by CashRegister.listRegisters into a NamedItem keyed by the register id, while findItem
 * does no lookup and returns null.
 */
package app.payable;

import java.util.Date;
import java.util.Vector;

import app.cashier.CashRegister;
import app.cashier.CashRegisterSummary;
import app.items.ItemProvider;
import app.items.NamedItem;
import uteis.DateTime;

class AccountListProvider implements ItemProvider {

    AccountListProvider(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public Vector getItems() {
        Vector vector = CashRegister.listRegisters(false, false);
        // Returns null rather than an empty list when there are no registers, so callers must
        // handle null.
        if (vector == null || vector.size() == 0) {
            return null;
        }
        Vector results = new Vector();
        for (int i = 0, length = vector.size(); i < length; i++) {
            CashRegisterSummary cashRegister = (CashRegisterSummary) vector.get(i);
            // The label is the opening date-time in medium format, a dash, then the closing user's
            // text.
            String name = DateTime.formatDateTimeMedium((Date) cashRegister.getOpenedAt()) + " - " + cashRegister.getCloseUserIdText();
            results.add(new NamedItem(cashRegister.getId(), name));
        }
        return results;
    }

    @Override
    public NamedItem findItem(String s) {
        return null;
    }

    final PayableAccountDialog form;
}
