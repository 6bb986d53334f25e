/*
 * Keeps the payment panel's total label current by calling updateTotalLabel on every model change
 * event, whatever rows or columns the event names.
 */
package commission;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener2 implements TableModelListener {

    final PaymentPanel panel;

    TableChangeListener2(final PaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        panel.updateTotalLabel();
    }
}
