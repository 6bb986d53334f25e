package app.payment;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Same as the centered renderer, but for right-aligned money values. The strike-through is applied
 * after the default rendering.
 */
class RightCellRenderer extends DefaultTableCellRenderer {
    
    final PaymentTable table;

    RightCellRenderer(final PaymentTable outer) {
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
