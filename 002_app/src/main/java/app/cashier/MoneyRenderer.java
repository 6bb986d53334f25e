/*
 * Renders money cells with a zero amount as blank and passes every other value to the default
 * renderer.
 */
package app.cashier;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

class MoneyRenderer extends DefaultTableCellRenderer {
    final StatementTable table;

    MoneyRenderer(StatementTable table) {
        super();
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // Only a Money that reports isZero is replaced. Null and non-Money values are not Money
        // instances, so they fall through unchanged.
        if (value instanceof Money)
            if (((Money) value).isZero())
                value = "";

        return super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
    }
}
