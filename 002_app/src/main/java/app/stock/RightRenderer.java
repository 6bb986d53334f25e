/*
 * A plain text renderer that adds only the ledger table's styling; LedgerTable sets it to left
 * alignment and uses it for column 1, the operation type description.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class RightRenderer extends DefaultTableCellRenderer {
    final LedgerTable table;

    RightRenderer(LedgerTable table) {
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
        // Styling comes last, so the background chosen by rowColor replaces the one the default
        // renderer set.
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
