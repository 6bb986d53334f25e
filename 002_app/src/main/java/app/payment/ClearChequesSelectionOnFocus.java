/*
 * Clears the cheques table's row selection whenever the component it listens to gains focus, so
 * only one table shows a selection.
 */
package app.payment;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClearChequesSelectionOnFocus extends FocusAdapter {
    final DebtDialog owner;

    ClearChequesSelectionOnFocus(DebtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        owner.chequesTable.clearSelection();
    }
}
