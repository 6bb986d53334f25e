/*
 * Renders the action image cells of column 9 through ImageTableCellRenderer, then applies the
 * ledger table's styling, so this column shares the row's selection font and border.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import app.cells.ImageTableCellRenderer;

class ShadeRenderer extends ImageTableCellRenderer {
    final LedgerTable table;

    ShadeRenderer(LedgerTable table) {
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
        // Column 9 lies outside both colour bands in rowColor, so it gets grey when selected and
        // the theme background otherwise.
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
