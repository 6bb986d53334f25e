/*
 * Cell renderer that StockTable puts on the quantity column. It swaps a Money value for its
 * toString text and leaves painting, selection colours and alignment to DefaultTableCellRenderer.
 */
package app.stock;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

/**
 * Shows {@link Money} values through their display string.
 */
class QuantityCellRenderer extends DefaultTableCellRenderer
{
    QuantityCellRenderer(StockTable stockTable)
    {
        this.stockTable = stockTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Null and non-Money values reach the default renderer unchanged.
        if (value != null && (value instanceof Money))
        {
            value = ((Money) value).toString();
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
    final StockTable stockTable;
}
