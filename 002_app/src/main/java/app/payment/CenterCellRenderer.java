/*
 * Default cell renderer that hands each rendered label to PaymentTable.applyStrike, so cancelled
 * payment rows appear struck through. PaymentTable centers it and uses it for columns 0 and 4.
 */
package app.payment;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CenterCellRenderer extends DefaultTableCellRenderer {
    
    final PaymentTable table;

    CenterCellRenderer(final PaymentTable outer) {
        this.table = outer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl,
            Object arg1, boolean arg2, boolean arg3,
            int row, int col) {
        JLabel l = (JLabel) super.getTableCellRendererComponent(tbl, arg1, arg2, arg3, row, col);
        table.applyStrike(l, tbl, row);
        return l;
    }
}
