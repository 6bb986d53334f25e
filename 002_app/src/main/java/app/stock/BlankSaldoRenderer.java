/*
 * Renders the cost columns of the ledger table. It blanks the movement cells in columns 3 to 5 on
 * rows whose type text is "Ajuste de Saldo" or "Saldo Anterior". Otherwise it passes the value
 * unchanged to the default renderer, and LedgerTable then styles the cell.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BlankSaldoRenderer extends DefaultTableCellRenderer {
    final LedgerTable table;

    BlankSaldoRenderer(LedgerTable table) {
        super();
        this.table = table;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col) {
        // Columns 7 and 8 also use this renderer but fall outside the range, so their balance
        // values always show.
        if (col >= 3 && col <= 5 && (((String) table.getValueAt(row, 1)).equals("Ajuste de Saldo") || ((String) table.getValueAt(row, 1)).equals("Saldo Anterior"))) {
            value = null;
        }
        JComponent c = (JComponent) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
