/*
 * Date renderer built on FormattedDateCellRenderer that passes each rendered label to
 * PaymentTable.applyStrike, so cancelled rows appear struck through. PaymentTable shares one
 * instance between its two date columns.
 */
package app.payment;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import app.swing.FormattedDateCellRenderer;

class DateCellRenderer extends FormattedDateCellRenderer {
    
    final PaymentTable table;

    DateCellRenderer(final PaymentTable outer) {
        this.table = outer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl,
            Object arg1, boolean arg2, boolean arg3, int row, int col) {
        JLabel l = (JLabel) super.getTableCellRendererComponent(tbl, arg1, arg2, arg3, row, col);
        table.applyStrike(l, tbl, row);
        return l;
    }
}
