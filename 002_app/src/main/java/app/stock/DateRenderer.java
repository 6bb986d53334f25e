/*
 * Formats date cells through FormattedDateCellRenderer and then applies the ledger table's
 * styling; LedgerTable centres it and uses it for column 0.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.swing.FormattedDateCellRenderer;

class DateRenderer extends FormattedDateCellRenderer {
    final LedgerTable table;

    DateRenderer(LedgerTable table) {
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
        // The JTable parameter is only used for painting; the stored LedgerTable field supplies
        // styleCell, which needs the column to pick the background.
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
