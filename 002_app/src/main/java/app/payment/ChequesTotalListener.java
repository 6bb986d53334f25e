/*
 * Asks the owner to recompute its selected total whenever the cheques table model changes; the
 * recalculation itself runs later on the event thread.
 */
package app.payment;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ChequesTotalListener implements TableModelListener {
    final DebtDialog owner;

    ChequesTotalListener(DebtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        owner.updateTotal();
    }
}
