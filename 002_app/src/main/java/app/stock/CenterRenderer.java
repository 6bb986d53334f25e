/*
 * A default Swing cell renderer that adds only the ledger table's styling; LedgerTable centres it
 * and uses it for column 2.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CenterRenderer extends DefaultTableCellRenderer {
    final LedgerTable table;

    CenterRenderer(LedgerTable table) {
        super();
        this.table = table;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col) {
        JComponent c = (JComponent) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
        // Styling runs after the superclass call, so its background and bold font replace the
        // defaults that call set for the current selection state.
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
