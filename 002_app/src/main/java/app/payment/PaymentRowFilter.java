/*
 * Row filter for PaymentTable. Each entry's identifier is used as an index into PaymentTable.rows,
 * and a row is hidden only when it is cancelled and showCancelled is false.
 */
package app.payment;

import javax.swing.RowFilter;

class PaymentRowFilter extends RowFilter {
    
    final boolean showCancelled;
    final PaymentTable table;

    PaymentRowFilter(final PaymentTable outer, final boolean showCancelled) {
        table = outer;
        this.showCancelled = showCancelled;
    }

    @Override
    public boolean include(Entry entry) {
        PaymentRow p = (PaymentRow) table.rows.get((Integer) entry.getIdentifier());
        return showCancelled || !p.isCancelled();
    }
}
