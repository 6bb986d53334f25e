/*
 * Renderer that StockTable installs, left-aligned, on the product-name column.
 * getTableCellRendererComponent passes every argument unchanged to DefaultTableCellRenderer.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TextCellRenderer extends DefaultTableCellRenderer {
    TextCellRenderer(StockTable stockTable) {
        this.stockTable = stockTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    final StockTable stockTable;
}
