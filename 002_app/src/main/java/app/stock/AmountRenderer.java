/*
 * Renders the quantity columns of the ledger table. For balance-adjustment and previous-balance
 * rows it blanks the movement cells, and it turns Money values into their toString text. It then
 * lets LedgerTable apply the shared selection font, border and background.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

class AmountRenderer extends DefaultTableCellRenderer {
    final LedgerTable table;

    AmountRenderer(LedgerTable table) {
        super();
        this.table = table;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col) {
        // Only columns 3 to 5 are blanked, so column 6 still shows the balance on those rows.
        // Column 1 must hold a String, or the cast fails.
        if (col >= 3 && col <= 5 && (((String) table.getValueAt(row, 1)).equals("Ajuste de Saldo") || ((String) table.getValueAt(row, 1)).equals("Saldo Anterior"))) {
            value = null;
        } else if (value != null && value instanceof Money) {
            value = ((Money) value).toString();
        }
        JComponent c = (JComponent) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
        this.table.styleCell(c, isSelected, col);
        return c;
    }
}
